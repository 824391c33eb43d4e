// Stand-in for the Kongzue DialogV3 library (not served): holds the global dialog settings the app makes.
package com.kongzue.dialog.util;

import android.content.Context;

public class DialogSettings {
    public enum STYLE { STYLE_IOS }

    public enum THEME { LIGHT }

    public static boolean DEBUGMODE;
    public static boolean isUseBlur;
    public static boolean autoShowInputKeyboard;
    public static STYLE style = STYLE.STYLE_IOS;
    public static THEME theme = THEME.LIGHT;
    public static TextInfo menuTitleInfo;

    public static void init() {
    }

    /** Blur needs RenderScript, which is not available here. */
    public static boolean checkRenderscriptSupport(Context context) {
        isUseBlur = false;
        return false;
    }
}
