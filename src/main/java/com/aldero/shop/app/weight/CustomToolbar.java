/*
 * A toolbar that inflates a shared layout into itself, holding a back icon, a centered title, a
 * right icon and a right text. The constructor inflates the layout and binds the child views
 * first. It then reads the back icon, right icon and title attributes, and initView applies them.
 * The public setters reuse the same init helpers, so a zero id or an empty title hides that part
 * with GONE, both at creation and later. Icon click listeners are attached only if the icon is
 * visible at the moment of the call.
 */
package com.aldero.shop.app.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aldero.shop.app.R;

public class CustomToolbar extends ConstraintLayout {


    private Context context;

    public CustomToolbar(Context context) {
        this(context, null);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as the root must happen before bindView, since findViewById searches
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_common_toolbar, this);
        bindView();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar);
        // The back icon has a default drawable, so it shows unless the attribute resolves to id 0.
        // The right icon defaults to 0 and starts hidden.
        iconBack = ta.getResourceId(R.styleable.CustomToolbar_toolbar_back_icon, R.drawable.fanhui);
        iconRight = ta.getResourceId(R.styleable.CustomToolbar_toolbar_right_icon, 0);
        centerTitle = ta.getString(R.styleable.CustomToolbar_toolbar_center_title);
        ta.recycle();

        initView();
    }

    private void initView() {
        initBackIcon(iconBack);
        initRightIcon(iconRight);
        initTitle(tvCusToolbarTitle, centerTitle);
    }

    /**
     * An id of 0 hides the icon with GONE and leaves iconBack as it was. Any other id is stored,
     * set as the image and made visible.
     */
    private void initBackIcon(final int idBack) {
        if (idBack != 0) {
            iconBack = idBack;
            ivCusToolbarBack.setImageResource(idBack);
            if (ivCusToolbarBack.getVisibility() != View.VISIBLE) {
                ivCusToolbarBack.setVisibility(VISIBLE);
            }
        } else {
            ivCusToolbarBack.setVisibility(GONE);
        }
    }

    /**
     * Follows the same rule as initBackIcon: 0 hides the right icon and keeps iconRight, and any
     * other id shows it.
     */
    private void initRightIcon(final int idRight) {
        if (idRight != 0) {
            iconRight = idRight;
            ivCusToolbarRightIcon.setImageResource(idRight);
            if (ivCusToolbarRightIcon.getVisibility() != View.VISIBLE) {
                ivCusToolbarRightIcon.setVisibility(VISIBLE);
            }
        } else {
            ivCusToolbarRightIcon.setVisibility(GONE);
        }
    }

    /**
     * A null or empty title hides the text view. Otherwise the text is set and the view is shown.
     */
    private void initTitle(TextView tvTitle, final String title) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setText(title);
            if (tvTitle.getVisibility() != View.VISIBLE) {
                tvTitle.setVisibility(VISIBLE);
            }
        }
    }

    private void initTitleSizeBold(TextView tvTitle, boolean isBold) {
        if (tvTitle != null && tvTitle.getVisibility() == View.VISIBLE) {
            tvTitle.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void bindView() {
        ivCusToolbarBack = findViewById(R.id.iv_custom_toolbar_back);
        tvCusToolbarTitle = findViewById(R.id.tv_custom_toolbar_center);
        ivCusToolbarRightIcon = findViewById(R.id.iv_custom_toolbar_right_icon);
        tvCustomToolbarRightText = findViewById(R.id.tv_custom_toolbar_right_Text);
    }

    /**
     * The listener is attached only if the back icon is VISIBLE right now. If the icon is GONE or
     * INVISIBLE, nothing is attached, and showing the icon later does not attach it afterwards.
     */
    public void setBackIconListener(OnClickListener onClickListener) {
        if (ivCusToolbarBack.getVisibility() == VISIBLE) {
            ivCusToolbarBack.setOnClickListener(onClickListener);
        }
    }

    public void setRightIconListener(OnClickListener onClickListener) {
        if (ivCusToolbarRightIcon.getVisibility() == VISIBLE) {
            ivCusToolbarRightIcon.setOnClickListener(onClickListener);
        }
    }

    /**
     * Shows the right text and hides the right icon. A later setIconRight with a nonzero id shows
     * the icon again without hiding this text.
     */
    public void setRightTxtListener(String text, OnClickListener onClickListener) {
        tvCustomToolbarRightText.setText(text);
        tvCustomToolbarRightText.setVisibility(VISIBLE);
        if (ivCusToolbarRightIcon.getVisibility() != GONE) {
            ivCusToolbarRightIcon.setVisibility(GONE);
        }
        tvCustomToolbarRightText.setOnClickListener(onClickListener);
    }

    public void setCenterTitle(String title) {
        centerTitle = title;
        initTitle(tvCusToolbarTitle, centerTitle);
    }

    /**
     * color is a color value, not a resource id. It is applied even when the title is empty and
     * the view is hidden.
     */
    public void setCenterTitle(String title, int color) {
        centerTitle = title;
        initTitle(tvCusToolbarTitle, centerTitle);
        tvCusToolbarTitle.setTextColor(color);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the icon keeps its space in the layout; setIconBack(0)
     * instead removes it with GONE.
     */
    public void setBackVisibility(boolean isVisible) {
        ivCusToolbarBack.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    /**
     * Returns true only for VISIBLE; both GONE and INVISIBLE report false.
     */
    public boolean getBackVisibility() {
        return ivCusToolbarBack.getVisibility() == VISIBLE;
    }

    /**
     * Returns the stored title, which is null if neither the attribute nor setCenterTitle supplied
     * one.
     */
    public String getCenterTitle() {
        return centerTitle;
    }

    /**
     * Read from the view itself, so if setRightTxtListener was never called this is whatever text
     * the layout holds.
     */
    public String getRightText() {
        return tvCustomToolbarRightText.getText().toString();
    }


    public void setIconBack(int id) {
        initBackIcon(id);
    }

    public void setIconRight(int id) {
        initRightIcon(id);
    }


    /**
     * The last applied ids and title. Passing 0 to the icon setters leaves the stored id
     * unchanged.
     */
    private int iconBack;
    private int iconRight;
    private String centerTitle;

    /**
     * Child views assigned by bindView from the inflated layout.
     */
    ImageView ivCusToolbarBack;
    TextView tvCusToolbarTitle;
    ImageView ivCusToolbarRightIcon;
    TextView tvCustomToolbarRightText;

}
