/*
 * Compound view with an icon, a caption below it and a numeric badge. It inflates its layout,
 * binds the three children, then reads the IconVerticalTipsText attributes into fields and applies
 * them through initViewData. The icon and badge go through the same public setters that callers
 * use later. The caption text, its top margin and its size are only set during construction,
 * because setTips and setTitleFontSize are private.
 */
package com.aldero.shop.app.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldero.shop.app.R;
import com.aldero.shop.app.utils.CustomViewSizeUtils;

/**
 * 自定义图标+下方文字显示组件
 */
public class IconVerticalTipsText extends LinearLayout {

    private Context context;

    /**
     * Badge count. It stays 0, which hides the badge, when the tipsNumber attribute is missing or
     * empty.
     */
    private int number = 0;
    /**
     * Top margin of the caption in pixels. initAttrs replaces it with the attribute value, or with
     * a 5dp default from CustomViewSizeUtils.
     */
    private float marginTop = 5f;

    private String tips;
    private int iconPath;
    /**
     * Caption size in pixels. It is later applied with COMPLEX_UNIT_PX so it is not scaled a
     * second time.
     */
    private float fontSize;

    ImageView ivCustomIcon;
    TextView tvCustomTipsInfo;
    TextView ivCustomVerticalAlertNumber;

    public IconVerticalTipsText(Context context) {
        this(context,null);
    }

    public IconVerticalTipsText(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public IconVerticalTipsText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.custom_icon_text_vertical_layout, this);
        bindView();

        // Must follow bindView, because initViewData writes to all three child views.
        initAttrs(attrs);
    }

    private void bindView() {
        ivCustomIcon = findViewById(R.id.iv_custom_vertical_icon);
        tvCustomTipsInfo = findViewById(R.id.tv_custom_tips_vertical_info);
        ivCustomVerticalAlertNumber = findViewById(R.id.iv_custom_vertical_alert_number);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = CustomViewSizeUtils.dip2px(context, 100);
        int height = CustomViewSizeUtils.dip2px(context, 50);

        widthMeasureSpec = CustomViewSizeUtils.getMeasureSize(widthMeasureSpec,width);
        heightMeasureSpec = CustomViewSizeUtils.getMeasureSize(heightMeasureSpec,height);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.IconVerticalTipsText);

        iconPath = obtainStyledAttributes.getResourceId(R.styleable.IconVerticalTipsText_custom_vertical_icon,0);
        tips = obtainStyledAttributes.getString(R.styleable.IconVerticalTipsText_custom_vertical_tips);
        // The default of 12sp is converted to pixels and truncated to a whole number. A scaled
        // density of 2.5 gives 30 and 1.75 gives 21. getDimension keeps this value only when
        // custom_size is not set.
        fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        fontSize = obtainStyledAttributes.getDimension(R.styleable.IconVerticalTipsText_custom_size,fontSize);

        // The badge count arrives as a string. "3" becomes 3. Text that fails to parse, such as
        // "abc", falls back to 1. A missing value leaves 0.
        String tipsNumber = obtainStyledAttributes.getString(R.styleable.IconVerticalTipsText_custom_vertical_tipsNumber);
        if (!TextUtils.isEmpty(tipsNumber)) {
            try {
                number = Integer.valueOf(tipsNumber);
            } catch (Exception e) {
                e.printStackTrace();
                number = 1;
            }
        }
        marginTop = obtainStyledAttributes.getDimension(R.styleable.IconVerticalTipsText_custom_vertical_marginTop, CustomViewSizeUtils.dip2px(context,5f));

        obtainStyledAttributes.recycle();
        initViewData();
    }

    private void initViewData() {
        setIconPath(iconPath);
        setTips(tips,marginTop);
        setAlertNumber(number);
        setTitleFontSize(fontSize);
    }

    /**
     * 设置标题字体大小
     * @param fontSize 标题字体大小
     */
    private void setTitleFontSize(float fontSize) {
        tvCustomTipsInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
    }

    /**
     * 设置图标
     * @param iconPath 图标
     */
    public void setIconPath(int iconPath) {
        this.iconPath = iconPath;
        if (iconPath > 0) {
            ivCustomIcon.setImageResource(iconPath);
            if (ivCustomIcon.getVisibility() != View.VISIBLE) {
                ivCustomIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // With no icon the view becomes INVISIBLE rather than GONE, so the caption keeps its
            // place below the empty slot.
            ivCustomIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置文字及上边距
     * @param tips 文字
     * @param _marginTop 上边距
     */
    private void setTips(String tips, float _marginTop) {
        this.tips = tips;
        // The margin is applied together with the text. An empty or null caption skips both,
        // leaving the old text and margin in place.
        if (!TextUtils.isEmpty(tips)) {
            // The cast requires the caption's layout params to be LinearLayout.LayoutParams. The
            // margin is truncated, so 7.6px becomes 7.
            LayoutParams linearParam = (LayoutParams) tvCustomTipsInfo.getLayoutParams();
            linearParam.topMargin = (int) _marginTop;
            tvCustomTipsInfo.setText(tips);
            tvCustomTipsInfo.setLayoutParams(linearParam);
        }
    }

    /**
     * 设置角标数字
     * @param number 角标数字
     */
    public void setAlertNumber(int number) {
        this.number = number;
        // Zero or negative counts hide the badge with GONE. Positive counts are shown as their
        // decimal text.
        if (number > 0) {
            ivCustomVerticalAlertNumber.setText(String.valueOf(number));
            if (ivCustomVerticalAlertNumber.getVisibility() != VISIBLE) {
                ivCustomVerticalAlertNumber.setVisibility(VISIBLE);
            }
        } else {
            ivCustomVerticalAlertNumber.setVisibility(GONE);
        }
    }

}
