/*
 * Compound rank badge that inflates a layout holding an image and a text view, then fills both
 * from XML attributes during construction. The three constructors chain into one, which must
 * inflate before binding views and bind before reading attributes, since the attribute step pushes
 * values straight into the bound children. The public setters change the badge after construction.
 */
package com.aldero.shop.app.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldero.shop.app.R;

public class TextRankNumView extends FrameLayout {
    private Context context;
    ImageView ivCustomRankBg;
    TextView ivCustomRankNumber;
    private int iconPath;
    private String number;

    public TextRankNumView(Context context) {
        this(context, null);
    }

    public TextRankNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextRankNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflation must come first: the children found in bindView only exist once the layout is
        // attached to this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.custom_rank_number_layout, this);
        bindView();
        // Runs last because it calls the setters, which dereference the views bound just above.
        initAttrs(attrs);
    }

    private void bindView() {
        ivCustomRankBg = findViewById(R.id.iv_custom_rank_bg);
        ivCustomRankNumber = findViewById(R.id.iv_custom_rank_number);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextRankNumView);
        // Zero is the fallback when no icon is given, and setIconPath treats it as "keep the
        // layout's own image".
        iconPath = typedArray.getResourceId(R.styleable.TextRankNumView_custom_rank_icon, 0);
        // Null when the attribute is absent.
        number = typedArray.getString(R.styleable.TextRankNumView_custom_rank_number);
        initViewData();
        // The TypedArray is released only after both values have been copied out and applied.
        typedArray.recycle();
    }

    private void initViewData() {
        setIconPath(iconPath);
        setNumber(number);
    }

    public void setIconPath(int iconPath) {
        this.iconPath = iconPath;
        // Only positive ids are applied, so 0 leaves whatever image the layout declared.
        if (iconPath > 0) {
            ivCustomRankBg.setImageResource(iconPath);
        }
    }

    public void setNumber(String number) {
        ivCustomRankNumber.setText(number);
    }
}
