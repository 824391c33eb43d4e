/*
 * A compact product spec row with a title, an optional tag label, an optional type text and an
 * optional amount block. The constructor inflates the layout into itself, binds the children, and
 * then reads four string attributes. It applies them through the public setters, which also store
 * the values for the getters. Each optional part is hidden with GONE when its string is null or
 * empty, while the title is only updated for non-empty text. onMeasure uses a default size of 100
 * by 20 dp, resolved against the parent's specs.
 */
package com.aldero.shop.app.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldero.shop.app.R;
import com.aldero.shop.app.utils.CustomViewSizeUtils;

public class GoodsSpecView extends LinearLayout {
    private Context context;
    private View view;

    public GoodsSpecView(Context context) {
        this(context, null);
    }

    public GoodsSpecView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsSpecView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with a root attaches the children to this view and returns the root.
        view = LayoutInflater.from(context).inflate(R.layout.custom_goods_spec_layout, this);
        bindView();
        initAttrs(attrs);
    }

    private void bindView() {

        tvGoodsSpecTitle = (TextView) findViewById(R.id.tv_goods_spec_title);
        tvGoodsSpecNumberInfo = (TextView) findViewById(R.id.tv_goods_spec_number_info);
        tvGoodsSpecTypeInfo = (TextView) findViewById(R.id.tv_goods_spec_type_info);
        tvGoodsSpecNew = (TextView) findViewById(R.id.tv_goods_spec_new);
        linearLayout = (LinearLayout) findViewById(R.id.ll_goods_spec_kd);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so the children are measured. Then the dp defaults, converted
        // to pixels, are resolved against each spec by CustomViewSizeUtils.getMeasureSize.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = CustomViewSizeUtils.dip2px(context, 100.0f);
        int height = CustomViewSizeUtils.dip2px(context, 20.0f);
        setMeasuredDimension(CustomViewSizeUtils.getMeasureSize(widthMeasureSpec, width),
                CustomViewSizeUtils.getMeasureSize(heightMeasureSpec, height));
    }

    private void initAttrs(final AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.GoodsSpecView);


        spec_title = t.getString(R.styleable.GoodsSpecView_goods_spec_title);
        spec_number = t.getString(R.styleable.GoodsSpecView_goods_spec_number_info);
        spec_info = t.getString(R.styleable.GoodsSpecView_goods_spec_type_info);
        spec_label = t.getString(R.styleable.GoodsSpecView_goods_spec_new);

        // initViewData only reads the fields already copied out of t, never t itself, so recycling
        // after it does not affect what is shown.
        initViewData();
        t.recycle();
    }

    private void initViewData() {
        setSpec_labels(spec_label);
        setSpec_title(spec_title);
        setSpec_info(spec_info);
        setSpec_number(spec_number);
    }

    /**
     * A null or empty label hides the tag; otherwise the tag is shown with the text.
     */
    public void setSpec_labels(String spec_label) {
        this.spec_label = spec_label;
        if (!TextUtils.isEmpty(spec_label)) {
            tvGoodsSpecNew.setText(spec_label);
            if (tvGoodsSpecNew.getVisibility() != View.VISIBLE) {
                tvGoodsSpecNew.setVisibility(VISIBLE);
            }
        } else {
            tvGoodsSpecNew.setVisibility(GONE);
        }
    }

    /**
     * Unlike the other setters, an empty title never hides the view and leaves the previous text
     * in place.
     */
    public void setSpec_title(String spec_title) {
        this.spec_title = spec_title;
        if (!TextUtils.isEmpty(spec_title)) {
            tvGoodsSpecTitle.setText(spec_title);
        }
    }


    public void setSpec_info(String spec_info) {
        this.spec_info = spec_info;

        // Empty or null hides the type text; otherwise it is set and made visible.
        if (!TextUtils.isEmpty(spec_info)) {
            tvGoodsSpecTypeInfo.setText(spec_info);
            if(tvGoodsSpecTypeInfo.getVisibility() != VISIBLE)
                tvGoodsSpecTypeInfo.setVisibility(VISIBLE);
        } else {
            tvGoodsSpecTypeInfo.setVisibility(GONE);
        }
    }

    /**
     * Shows the whole amount block, not only its text, with the number wrapped in a fixed prefix
     * and suffix; for "5" the text is 抵5元. Empty or null hides the entire block.
     */
    public void setSpec_number(String spec_number) {
        this.spec_number = spec_number;
        if(!TextUtils.isEmpty(spec_number)){
            tvGoodsSpecNumberInfo.setText("抵"+spec_number+"元");
            linearLayout.setVisibility(VISIBLE);
        }else {
            linearLayout.setVisibility(GONE);
        }
    }

    /**
     * The getters return the last stored strings, which may be null.
     */
    public String getSpec_labels() {
        return spec_label;
    }

    public String getSpec_info() {
        return spec_info;
    }

    public String getSpec_number() {
        return spec_number;
    }

    private String spec_title;
    private String spec_number;
    private String spec_info;
    private String spec_label;


    /**
     * Child views assigned by bindView; linearLayout is the container that setSpec_number shows or
     * hides.
     */
    TextView tvGoodsSpecTitle;
    TextView tvGoodsSpecNumberInfo;
    TextView tvGoodsSpecTypeInfo;
    TextView tvGoodsSpecNew;
    LinearLayout linearLayout;
}
