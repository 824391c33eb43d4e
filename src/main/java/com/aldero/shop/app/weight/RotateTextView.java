/*
 * Text view that draws its content tilted 45 degrees counterclockwise about its center, while
 * measuring and laying out as an ordinary unrotated text view.
 */
package com.aldero.shop.app.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RotateTextView extends AppCompatTextView {

    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotation comes before super.onDraw so the text drawing inherits it. The pivot uses
        // integer halves, so a width of 101 gives 50.
        canvas.rotate(-45, getMeasuredWidth() / 2, getMeasuredHeight() / 2);//旋转
        super.onDraw(canvas);
    }
}
