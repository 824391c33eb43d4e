// Stand-in for the EaseIM UI kit (not runnable here: it starts the native chat client): init only keeps the options.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMOptions;

public class EaseIM {
    private static final EaseIM instance = new EaseIM();
    private EMOptions options;

    public static EaseIM getInstance() {
        return instance;
    }

    public boolean init(Context context, EMOptions options) {
        this.options = options;
        return true;
    }
}
