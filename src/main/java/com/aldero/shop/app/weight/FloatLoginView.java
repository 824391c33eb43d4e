/*
 * A login prompt made of an icon, a message and a ColorTextView button, inflated from its own
 * layout. The constructor binds the children, and then initAttrs reads the icon, message, button
 * color, button text and message size. initViewData pushes those values through the setters.
 * onMeasure replaces the measured size with a default of 275 by 40 dp, resolved against the
 * parent's measure specs.
 */
package com.aldero.shop.app.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldero.shop.app.R;
import com.aldero.shop.app.utils.CustomViewSizeUtils;

public class FloatLoginView extends LinearLayout {

    private Context context;

    public FloatLoginView(Context context) {
        this(context, null);
    }

    public FloatLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflation must come before bindView so that the child ids can be found.
        LayoutInflater.from(context).inflate(R.layout.custom_float_login_layout, this);
        bindView();
        initAttrs(attrs);
    }

    void bindView() {
        ivFloatLoginIcon = (ImageView) findViewById(R.id.iv_float_login_icon);
        ivFloatLoginTitle = (TextView) findViewById(R.id.iv_float_login_title);
        ivFloatLoginButton = (ColorTextView) findViewById(R.id.iv_float_login_button);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so the children are measured before this view's own size is
        // overridden.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The dp defaults are converted to pixels on each measure pass, and
        // CustomViewSizeUtils.getMeasureSize combines each one with its spec.
        int width = CustomViewSizeUtils.dip2px(context, 275);
        int height = CustomViewSizeUtils.dip2px(context, 40);

        setMeasuredDimension(CustomViewSizeUtils.getMeasureSize(widthMeasureSpec, width),
                CustomViewSizeUtils.getMeasureSize(heightMeasureSpec, height));
    }


    private void initAttrs(final AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FloatLoginView);
        iconPath = ta.getResourceId(R.styleable.FloatLoginView_login_icon, 0);
        alertTitle = ta.getString(R.styleable.FloatLoginView_login_title_info);
        // The button color defaults to red when the attribute is missing.
        btnColor = ta.getColor(R.styleable.FloatLoginView_login_button_bg_color, Color.RED);
        btnInfo = ta.getString(R.styleable.FloatLoginView_login_button_info);

        // The default size is 12 dp converted to pixels, which matches the COMPLEX_UNIT_PX unit
        // used when the size is applied.
        size = ta.getDimension(R.styleable.FloatLoginView_login_title_size, CustomViewSizeUtils.dip2px(context, 12));
        ta.recycle();

        initViewData();
    }

    /**
     * The button color goes through a hex string. For example, red 0xFFFF0000 becomes "#FFFF0000",
     * which Color.parseColor reads back as the same ARGB value.
     */
    private void initViewData() {
        setIconPath(iconPath);
        setAlertText(alertTitle);
        setAlertTitleSize(size);
        // btnColor holds a color value here, while setBtnBg takes a color resource id.
        ivFloatLoginButton.setContentColorString(String.format("#%08X", btnColor));
        setBtnInfo(btnInfo);
    }

    private void setAlertText(String alertInfo) {
        alertTitle = alertInfo;
        // Null or empty text leaves the layout's existing message unchanged.
        if (!TextUtils.isEmpty(alertTitle)) {
            ivFloatLoginTitle.setText(alertTitle);
        }
    }

    public void setIconPath( int iconPath) {
        this.iconPath = iconPath;
        // Only positive ids are applied; 0 or a negative id keeps whatever image the layout set.
        if (iconPath > 0) {
            ivFloatLoginIcon.setImageResource(iconPath);
        }
    }

    private void setAlertTitleSize(final float size) {
        this.size = size;
        // The size is taken in pixels, so callers must pass values that are already converted.
        ivFloatLoginTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setBtnBg( int colorRes) {
        this.btnColor = colorRes;
        // The id is resolved in ColorTextView.setContentColorResource. A failed lookup is
        // swallowed there, and the button keeps its old color.
        ivFloatLoginButton.setContentColorResource(btnColor);
    }

    public void setBtnInfo(String btnInfo) {
        this.btnInfo = btnInfo;
        // Passing null clears the button label.
        ivFloatLoginButton.setText(btnInfo);
    }

    private int iconPath;
    private String alertTitle;
    private int btnColor;
    private String btnInfo;

    /**
     * Message text size, in pixels.
     */
    float size;

    ImageView ivFloatLoginIcon;
    TextView ivFloatLoginTitle;
    ColorTextView ivFloatLoginButton;

}
