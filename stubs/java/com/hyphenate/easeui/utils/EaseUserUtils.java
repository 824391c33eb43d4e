// Stand-in for the EaseIM UI kit: shows a chat user's avatar saved by RamonSPUtils.saveHeadByCId.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class EaseUserUtils {
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        String head = RamonSPUtils.getInstance().getHeadByCId(username);
        if (!TextUtils.isEmpty(head)) Glide.with(context).load(head).into(imageView);
    }
}
