// Stand-in for the Kongzue DialogV3 library (not served): text style of a dialog part.
package com.kongzue.dialog.util;

public class TextInfo {
    private int fontSize = -1;
    private int gravity = -1;
    private int fontColor = 1;

    public TextInfo setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextInfo setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }
}
