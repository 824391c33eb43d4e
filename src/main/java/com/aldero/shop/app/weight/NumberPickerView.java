package com.aldero.shop.app.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The cart rows' quantity picker: the same "-" / count / "+" picker, bounded by min, max and
 * stock, that the old screens use (cn.com.cesgroup.numpickerview.NumberPickerView).
 */
public class NumberPickerView extends cn.com.cesgroup.numpickerview.NumberPickerView {

    public interface OnClickInputListener extends cn.com.cesgroup.numpickerview.NumberPickerView.OnClickInputListener {
    }

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
