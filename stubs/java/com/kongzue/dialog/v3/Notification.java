// Stand-in for the Kongzue DialogV3 library (not served): the global notification display mode.
package com.kongzue.dialog.v3;

public class Notification {
    public enum Mode { TOAST, FLOATING_WINDOW }

    public static Mode mode = Mode.TOAST;
}
