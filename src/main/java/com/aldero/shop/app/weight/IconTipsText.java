/*
 * Compound view that inflates a layout holding an icon and a line of text, binds both child views,
 * then reads the IconTipsText XML attributes and pushes them through the public setters. Those
 * setters are also the runtime API, so XML values and later calls follow the same rules. The views
 * must be bound before initAttrs runs, because the setters write to them. onMeasure lets
 * LinearLayout measure first, then replaces the result with sizes from CustomViewSizeUtils.
 */
package com.aldero.shop.app.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldero.shop.app.R;
import com.aldero.shop.app.utils.CustomViewSizeUtils;

/**
 * 自定义图标+右边文字显示组件
 */
public class IconTipsText extends LinearLayout {

    private Context context;

    private String tips;
    /**
     * Resource id of the icon. 0 means no icon, and it is also the value when the attribute is
     * absent.
     */
    private int iconPath;

    ImageView ivCustomIcon;
    TextView tvCustomTipsInfo;

    public IconTipsText(Context context) {
        this(context,null);
    }

    public IconTipsText(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public IconTipsText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.custom_icon_text_layout, this);
        bindView();

        // Must run after bindView, since initAttrs ends in the setters that write to ivCustomIcon
        // and tvCustomTipsInfo.
        initAttrs(attrs);
    }

    private void bindView() {
        ivCustomIcon = findViewById(R.id.iv_custom_icon);
        tvCustomTipsInfo = findViewById(R.id.tv_custom_tips_info);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Default sizes of 100dp wide and 32dp high are passed to getMeasureSize together with the
        // incoming specs.
        int width = CustomViewSizeUtils.dip2px(context, 100);
        int height = CustomViewSizeUtils.dip2px(context, 32);

        widthMeasureSpec = CustomViewSizeUtils.getMeasureSize(widthMeasureSpec,width);
        heightMeasureSpec = CustomViewSizeUtils.getMeasureSize(heightMeasureSpec,height);

        // Overrides the dimensions that super.onMeasure just set with the values from
        // getMeasureSize.
        setMeasuredDimension(widthMeasureSpec,heightMeasureSpec);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.IconTipsText);

        iconPath = obtainStyledAttributes.getResourceId(R.styleable.IconTipsText_custom_icon,0);
        tips = obtainStyledAttributes.getString(R.styleable.IconTipsText_custom_tips);

        // Recycled only after both values are copied into fields, so the TypedArray is not read
        // again.
        obtainStyledAttributes.recycle();
        initViewData();
    }

    private void initViewData() {
        setIconPath(iconPath);
        setTips(tips);
    }

    /**
     * 设置图标
     * @param iconPath 图标
     */
    public void setIconPath(int iconPath) {
        this.iconPath = iconPath;
        // Any positive id shows the icon. 0 or a negative id hides it with GONE, so the text takes
        // the freed space.
        if (iconPath > 0) {
            ivCustomIcon.setImageResource(iconPath);
            if (ivCustomIcon.getVisibility() != View.VISIBLE) {
                ivCustomIcon.setVisibility(View.VISIBLE);
            }
        } else {
            ivCustomIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置文字
     * @param tips 文字
     */
    public void setTips(String tips) {
        this.tips = tips;
        // A null or empty string leaves the text the view already shows rather than clearing it.
        if (!TextUtils.isEmpty(tips)) {
            tvCustomTipsInfo.setText(tips);
        }
    }

}
