/*
 * A text view whose background is a solid, rounded GradientDrawable built from attribute values,
 * and which can draw a rounded outline over its text in onDraw. The constructor reads the
 * styleable attributes, and then initView sets up the stroke paint and installs the background.
 * The setters change the shared fields and call invalidate, so the next draw uses the new values.
 * Content color defaults to green, and stroke width and corner radius default to 0 pixels. An
 * outline is drawn only while stroke width is above zero.
 */
package com.aldero.shop.app.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.aldero.shop.app.R;

public class ColorTextView extends AppCompatTextView {

    /**
     * A stroke-only paint reused by every onDraw call; its width must be kept in step with
     * strokeWidth.
     */
    private Paint mPaint = new Paint();
    /**
     * A rect reused on each draw to hold the inset outline bounds.
     */
    private RectF mRectF = new RectF();
    private Context context;

    /************************************
     *   属性
     * **********************************/
    private int contentColor;
    private int strokeWidth;
    private int strokeColor;
    private int cornerRadius;

    public ColorTextView(Context context) {
        this(context, null);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // attrs is null when the view is built from code; each getter then returns the default it
        // is given.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ColorTextView);
        contentColor = array.getColor(R.styleable.ColorTextView_contentBackColor, Color.GREEN);
        strokeWidth = array.getDimensionPixelSize(R.styleable.ColorTextView_strokeWidth, 0);
        // When the attribute is absent, the stroke color falls back to the content color.
        strokeColor = array.getColor(R.styleable.ColorTextView_strokeColor, contentColor);
        cornerRadius = array.getDimensionPixelSize(R.styleable.ColorTextView_cornerRadius, 0);
        // The TypedArray must be recycled only after every value has been read from it.
        array.recycle();

        initView();
    }

    private void initView() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(strokeWidth);

        // Whenever the two differ, the outline color is replaced by the text color current at
        // construction. After construction the outline therefore matches the text until
        // setStrokeColor changes it.
        if (!(strokeColor == getCurrentTextColor())) {
            strokeColor = getCurrentTextColor();
        }

        // The background carries only the fill and the corners; the outline is painted separately
        // in onDraw.
        setBackground(createShape(contentColor, cornerRadius));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The outline is painted with strokeColor.
        mPaint.setColor(strokeColor);
        if (strokeWidth > 0) {
            // The rect is inset by half the stroke width because a stroke is centered on its path.
            // With strokeWidth 4 on a 100x40 view, the rect runs from 2,2 to 98,38, so the whole
            // 4-pixel line stays inside the bounds.
            mRectF.left = mRectF.top = strokeWidth * 0.5f;
            mRectF.right = getMeasuredWidth() - strokeWidth * 0.5f;
            mRectF.bottom = getMeasuredHeight() - strokeWidth * 0.5f;
            canvas.drawRoundRect(mRectF, cornerRadius, cornerRadius, mPaint);
        }
    }

    /**
     * 设置边框宽度
     *
     * @param strokeWidth 宽度值
     */
    public void setStrokeWidth( int strokeWidth) {
        try {
            this.strokeWidth = strokeWidth;
            // The paint width is set only once in initView, so it has to be updated here as well
            // as the field.
            mPaint.setStrokeWidth(strokeWidth);
            invalidate();
        } catch (Exception e) {
            Log.e("My_Error", e.toString());
        }
    }

    /**
     * 设置边框颜色
     *
     * @param colorResource 资源id
     */
    public void setStrokeColor( int colorResource) {
        try {
            // This takes a color resource id, not a color value. An unknown id throws; the error
            // is logged and the old color is kept.
            strokeColor = ContextCompat.getColor(getContext(), colorResource);
            invalidate();
        } catch (Exception e) {
            Log.e("My_Error", e.toString());
        }
    }

    /**
     * 设置内容颜色
     *
     * @param colorResource 资源id
     */
    public void setContentColorResource( int colorResource) {
        try {
            contentColor = ContextCompat.getColor(getContext(), colorResource);
            // The background is rebuilt because createShape bakes the color into a new drawable;
            // changing the field alone would not recolor it.
            setBackground(createShape(contentColor, cornerRadius));
            invalidate();
        } catch (Exception e) {
        }
    }

    /**
     * 设置内容颜色
     *
     * @param colorString 颜色值
     */
    public void setContentColorString( String colorString) {
        try {
            // This accepts strings that Color.parseColor reads, such as #RRGGBB or #AARRGGBB. A
            // bad string throws and is ignored silently, so the old color and background stay.
            contentColor = Color.parseColor(colorString);
            setBackground(createShape(contentColor, cornerRadius));
            invalidate();
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new solid drawable with the same radius on all four corners, in pixels.
     */
    public GradientDrawable createShape( int color, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(color);
        return drawable;
    }

}
