/*
 * A relative layout that creates its four children in code and gives them resource ids, so a
 * screen can reach them by id. Both right-hand views are aligned to the same right edge and
 * overlap, so their visibility decides which one shows; they share one click listener. A textRight
 * XML attribute, when present, sets and shows the text button during construction.
 */
package com.aldero.shop.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldero.shop.app.R;

/**
 * Title bar of the old screens: a left image button (tool_left), a centred title (tool_title), and
 * on the right an image button (tool_right) and a text button (text_right). The right-hand buttons
 * stay hidden until they get an icon or a text.
 */
public class ToolBarView extends RelativeLayout {

    /**
     * Created once in the constructor; the setters only change their content and visibility.
     */
    private final ImageButton mLeft;
    private final TextView mTitle;
    private final ImageButton mRight;
    private final TextView mTextRight;

    public ToolBarView(Context context) {
        this(context, null);
    }

    public ToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp of side padding widens the touch area of each button without changing the bar
        // height.
        int pad = dp(12);

        mLeft = new ImageButton(context);
        // Ids come from resources, so findViewById on the bar finds these views.
        mLeft.setId(R.id.tool_left);
        // A transparent colour replaces the ImageButton's default button background.
        mLeft.setBackgroundColor(Color.TRANSPARENT);
        mLeft.setPadding(pad, 0, pad, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(mLeft, lp);

        mTitle = new TextView(context);
        mTitle.setId(R.id.tool_title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setSingleLine(true);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, not between the side buttons.
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitle, lp);

        mRight = new ImageButton(context);
        mRight.setId(R.id.tool_right);
        mRight.setBackgroundColor(Color.TRANSPARENT);
        mRight.setPadding(pad, 0, pad, 0);
        // Hidden until setImgBtnRightIcon gives it an icon.
        mRight.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(mRight, lp);

        mTextRight = new TextView(context);
        mTextRight.setId(R.id.text_right);
        mTextRight.setGravity(Gravity.CENTER);
        mTextRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTextRight.setTextColor(Color.BLACK);
        mTextRight.setPadding(pad, 0, pad, 0);
        mTextRight.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Same anchor as mRight; being added later, this view is drawn on top if both are visible.
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(mTextRight, lp);
        if (attrs != null) {
            // The attribute is read once; without it the text button stays hidden.
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolBarView);
            String textRight = a.getString(R.styleable.ToolBarView_textRight);
            // Recycled right after reading, before the value is used.
            a.recycle();
            // setTextRight also makes the text button visible.
            if (textRight != null) setTextRight(textRight);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    public void setImgBtnLeftIcon(int resId) {
        mLeft.setImageResource(resId);
        // The left button is visible from the start and stays empty until an icon is set here.
        mLeft.setVisibility(VISIBLE);
    }

    public void setImgBtnRightIcon(int resId) {
        mRight.setImageResource(resId);
        mRight.setVisibility(VISIBLE);
    }

    public void setTextRight(String text) {
        mTextRight.setText(text);
        mTextRight.setVisibility(VISIBLE);
    }

    /**
     * Takes VISIBLE, INVISIBLE or GONE, so the text can be hidden again without clearing it.
     */
    public void setTextRightVisible(int visibility) {
        mTextRight.setVisibility(visibility);
    }

    /**
     * The left button does nothing until a listener is set here.
     */
    public void setOnLeftBtnClickListner(View.OnClickListener listener) {
        mLeft.setOnClickListener(listener);
    }

    /** Goes to both right-hand buttons; only the one in use is visible. */
    public void setOnRightBtnClickListner(View.OnClickListener listener) {
        mRight.setOnClickListener(listener);
        mTextRight.setOnClickListener(listener);
    }
}
