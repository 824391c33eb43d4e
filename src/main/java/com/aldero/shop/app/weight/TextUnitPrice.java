/*
 * Price label that shows a currency unit followed by the price in one inflated TextView, styled
 * from XML attributes for color, text size and strike-through. The constructor reads all
 * attributes into fields, then initViewData replays them through the public setters. The order
 * matters: the unit is stored before the price is rendered, because setPrice builds its text from
 * the stored unit. Changing only the unit afterwards does not update the shown text until setPrice
 * is called again.
 */
package com.aldero.shop.app.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldero.shop.app.R;
import com.aldero.shop.app.utils.CustomViewSizeUtils;

public class TextUnitPrice extends LinearLayout {
    private Context context;
    TextView tvCustomPrice;
    int color_2;
    private String unit;
    private String price;
    private float size;
    private Boolean isStrike;

    public TextUnitPrice(Context context) {
        this(context, null);
    }

    public TextUnitPrice(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextUnitPrice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.custom_unit_price_layout, this);
        tvCustomPrice = findViewById(R.id.tv_custom_price);
        initAttrs(attrs);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextUnitPrice);
        // Stored as a color resource id, not an ARGB value, because setColor resolves it through
        // getResources().getColor.
        color_2 = typedArray.getResourceId(R.styleable.TextUnitPrice_custom_color, R.color.color_f83800);
        unit = typedArray.getString(R.styleable.TextUnitPrice_custom_unit);
        price = typedArray.getString(R.styleable.TextUnitPrice_custom_price);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 12dp converted to pixels as the fallback; getDimension also returns pixels, so both
        // paths give a pixel size.
        int defaultSize = CustomViewSizeUtils.dip2px(context, 12);
        size = typedArray.getDimension(R.styleable.TextUnitPrice_custom_size, defaultSize);
        isStrike = typedArray.getBoolean(R.styleable.TextUnitPrice_custom_strike_thru, false);
        initViewData();
        typedArray.recycle();
    }

    private void initViewData() {
        // setUnit must run before setPrice, since setPrice concatenates this.unit. Example: with
        // no unit attribute and price "9.90", the text becomes the money_unit string + "9.90 ".
        setUnit(unit);
        setPrice(price);
        setColor(color_2);
        setSize(size);
        setStrikeThru(isStrike);
    }


    /**
     * The argument must be a color resource id. Passing a raw color int would be looked up as a
     * resource.
     */
    public void setColor(int color_2) {
        this.color_2 = color_2;
        tvCustomPrice.setTextColor(getResources().getColor(color_2));
    }

    public void setUnit(String unit) {

        // An empty or null unit falls back to the app's money_unit string. The shown text only
        // changes on the next setPrice call.
        if (TextUtils.isEmpty(unit)) {
            this.unit = context.getResources().getString(R.string.money_unit);
        } else {
            this.unit = unit;
        }
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
        // An empty or null price leaves the previous text in place instead of clearing it.
        if (!TextUtils.isEmpty(price)) {
            tvCustomPrice.setText(this.unit + price + " ");
        }
    }

    public void setSize(float size) {
        this.size = size;
        // Uses the pixel unit so values from getDimension are applied unscaled.
        tvCustomPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setStrikeThru(boolean isStrike) {
        if(isStrike){
            // OR sets only the strike-through bit, and the AND-NOT below clears only that bit, so
            // other paint flags survive either way.
            tvCustomPrice.setPaintFlags(tvCustomPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvCustomPrice.setPaintFlags(tvCustomPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
