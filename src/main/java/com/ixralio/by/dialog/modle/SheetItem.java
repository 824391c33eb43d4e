package com.ixralio.by.dialog.modle;

/**
 * One row of a BottomSheetDialog: the value passed back on a tap (position), its text and colour.
 */
public class SheetItem {

    public enum SheetItemColor {
        Blue("#037BFF");

        private final String mColor;

        SheetItemColor(String color) {
            mColor = color;
        }

        public String getColor() {
            return mColor;
        }
    }

    private final int position;
    private final String name;
    private final SheetItemColor color;

    public SheetItem(int position, String name, SheetItemColor color) {
        this.position = position;
        this.name = name;
        this.color = color;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public SheetItemColor getColor() {
        return color;
    }
}
