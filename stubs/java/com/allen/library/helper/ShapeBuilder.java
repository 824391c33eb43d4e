// Stand-in for the SuperTextView library (not served): applies the shape settings as a GradientDrawable background.
package com.allen.library.helper;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.allen.library.data.AttributeSetData;

public class ShapeBuilder {
    public void init(View view, AttributeSetData data) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(data.solidColor);
        drawable.setCornerRadius(data.cornersRadius);
        view.setBackground(drawable);
    }
}
