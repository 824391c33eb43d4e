// Stand-in for the Aliyun short-video recorder (not served; it needs native camera/codec libraries): recording cannot start here.
package com.aliyun.demo.recorder.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;

public class AlivcSvideoRecordActivity {
    public static void startRecord(Context context, AliyunSnapVideoParam param, String entrance) {
        Log.i("AlivcSvideoRecord", "stand-in: recorder not available");
        Toast.makeText(context, "录制功能不可用", Toast.LENGTH_SHORT).show();
    }
}
