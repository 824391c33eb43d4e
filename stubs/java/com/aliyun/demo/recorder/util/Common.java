// Stand-in for the Aliyun short-video demo module (not served): the recorder's filter/effect assets are not shipped, so there is nothing to copy.
package com.aliyun.demo.recorder.util;

import android.content.Context;

public class Common {
    public static void copyAll(Context context) {
    }
}
