// Stand-in for the LikeView library (not served): a heart that is filled when checked and outlined when not.
package com.jaren.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LikeView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mChecked;

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(3);
    }

    public boolean isChecked() {
        return mChecked;
    }

    /** The real view animates the change; here it is drawn at once. */
    public void setChecked(boolean checked) {
        setCheckedWithoutAnimator(checked);
    }

    public void setCheckedWithoutAnimator(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        mPath.reset();
        mPath.moveTo(w / 2, h * 0.9f);
        mPath.cubicTo(-w * 0.2f, h * 0.35f, w * 0.25f, -h * 0.15f, w / 2, h * 0.25f);
        mPath.cubicTo(w * 0.75f, -h * 0.15f, w * 1.2f, h * 0.35f, w / 2, h * 0.9f);
        mPaint.setColor(mChecked ? Color.RED : Color.GRAY);
        mPaint.setStyle(mChecked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawPath(mPath, mPaint);
    }
}
