// Stand-in for the SuperTextView library (not served): a button whose solid colour is drawn as a rounded shape.
package com.allen.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SuperButton extends AppCompatButton {
    private int solidColor = Color.TRANSPARENT;

    public SuperButton(Context context) {
        super(context);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        // XML shape attributes are not read, unlike the library, which takes the button's shape
        // from them; only setShapeSolidColor and setUseShape give it one.
        super(context, attrs);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuperButton setShapeSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public void setUseShape() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solidColor);
        setBackground(drawable);
    }
}
