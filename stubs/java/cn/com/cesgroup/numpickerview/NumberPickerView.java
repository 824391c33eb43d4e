// Stand-in for the NumberPickerView library (not served): a "-" / count / "+" quantity picker bounded by min, max and stock.
package cn.com.cesgroup.numpickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumberPickerView extends LinearLayout {

    public interface OnClickInputListener {
        /** The count would go above the max value. */
        void onWarningMaxInput(int maxValue);

        /** The count would go below the minimum. */
        void onWarningMinInput(int minValue);

        /** The count would go above the stock. */
        void onWarningForInventory(int inventory);

        void onNumChange(int currentNum);
    }

    private final TextView mSub;
    private final TextView mNum;
    private final TextView mAdd;
    private int mMaxValue = Integer.MAX_VALUE;
    private int mInventory = Integer.MAX_VALUE;
    private int mMin = 1;
    private int mCurrent = 1;
    private OnClickInputListener mListener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mSub = cell(context, "-");
        mNum = cell(context, "1");
        mAdd = cell(context, "+");
        mSub.setOnClickListener(v -> change(mCurrent - 1));
        mAdd.setOnClickListener(v -> change(mCurrent + 1));
    }

    private TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setMinWidth((int) (28 * context.getResources().getDisplayMetrics().density));
        addView(view);
        return view;
    }

    private void change(int num) {
        if (num < mMin) {
            if (mListener != null) mListener.onWarningMinInput(mMin);
            return;
        }
        if (num > mMaxValue) {
            if (mListener != null) mListener.onWarningMaxInput(mMaxValue);
            return;
        }
        if (num > mInventory) {
            if (mListener != null) mListener.onWarningForInventory(mInventory);
            return;
        }
        setCurrentNum(num);
        if (mListener != null) mListener.onNumChange(num);
    }

    public NumberPickerView setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        return this;
    }

    public NumberPickerView setCurrentInventory(int inventory) {
        mInventory = inventory;
        return this;
    }

    public NumberPickerView setMinDefaultNum(int min) {
        mMin = min;
        return this;
    }

    public NumberPickerView setCurrentNum(int num) {
        mCurrent = num;
        mNum.setText(String.valueOf(num));
        return this;
    }

    public NumberPickerView setmOnClickInputListener(OnClickInputListener listener) {
        mListener = listener;
        return this;
    }
}
