/*
 * Compound view showing an icon above a name and a count, inflated from its own layout. The three
 * child views are bound first. The MyIconText attributes are then read and pushed through the
 * public setters that callers also use later. The count is kept as a string, and unlike the name
 * it is never left blank: an empty value is shown as "0". Binding has to come before initAttrs
 * because every setter writes to a child view.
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
 * 自定义图标+下方文字显示组件
 */
public class MyIconText extends LinearLayout {

    private Context context;

    private String name;
    /**
     * The count as given, kept as text. Null or empty is stored unchanged but displayed as "0".
     */
    private String number;
    private int iconPath;

    private ImageView ivMyCusVerticalIcon;
    private TextView tvMyCusTipsVerticalName;
    private TextView tvMyCusTipsVerticalNumber;

    public MyIconText(Context context) {
        this(context,null);
    }

    public MyIconText(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MyIconText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.custom_my_icon_vertical_layout, this);
        bindView();

        // Must follow bindView, because setIconPath, setName and setNumber all touch the bound
        // children.
        initAttrs(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Default size of 80dp by 96dp, passed to getMeasureSize together with the incoming specs.
        int width = CustomViewSizeUtils.dip2px(context, 80);
        int height = CustomViewSizeUtils.dip2px(context, 96);

        widthMeasureSpec = CustomViewSizeUtils.getMeasureSize(widthMeasureSpec,width);
        heightMeasureSpec = CustomViewSizeUtils.getMeasureSize(heightMeasureSpec,height);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.MyIconText);

        iconPath = obtainStyledAttributes.getResourceId(R.styleable.MyIconText_my_custom_icon,0);
        name = obtainStyledAttributes.getString(R.styleable.MyIconText_my_custom_name);
        // The count is read with getString, so any text is accepted without numeric parsing.
        number = obtainStyledAttributes.getString(R.styleable.MyIconText_my_custom_number);

        obtainStyledAttributes.recycle();
        initViewData();
    }

    private void initViewData() {
        setIconPath(iconPath);
        setName(name);
        setNumber(number);
    }

    /**
     * 设置图标
     * @param iconPath 图标
     */
    public void setIconPath(int iconPath) {
        this.iconPath = iconPath;
        // Positive ids show the icon. 0, which is the value when my_custom_icon is absent, hides
        // it with GONE.
        if (iconPath > 0) {
            ivMyCusVerticalIcon.setImageResource(iconPath);
            if (ivMyCusVerticalIcon.getVisibility() != View.VISIBLE) {
                ivMyCusVerticalIcon.setVisibility(View.VISIBLE);
            }
        } else {
            ivMyCusVerticalIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置名称
     * @param name 名称
     */
    public void setName(String name) {
        this.name = name;
        // Empty or null names are ignored, so the previous label stays on screen.
        if (!TextUtils.isEmpty(name)) {
            tvMyCusTipsVerticalName.setText(name);
        }
    }

    /**
     * 设置数量
     * @param number 数量
     */
    public void setNumber(String number) {
        this.number = number;
        // Clearing the count with null or "" shows "0" instead of an empty label.
        if (!TextUtils.isEmpty(number)) {
            tvMyCusTipsVerticalNumber.setText(number);
        } else {
            tvMyCusTipsVerticalNumber.setText("0");
        }
    }

    private void bindView() {
        ivMyCusVerticalIcon = findViewById(R.id.iv_my_cus_vertical_icon);
        tvMyCusTipsVerticalName = findViewById(R.id.tv_my_cus_tips_vertical_name);
        tvMyCusTipsVerticalNumber = findViewById(R.id.tv_my_cus_tips_vertical_number);
    }

}
