// Stand-in for SplitEditTextView (com.al.open, not served): the boxed pay-password field; here one numeric password field that reports when all its digits are entered.
package com.al.open;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class SplitEditTextView extends TextView {
    /** digits of a pay password */
    private static final int CONTENT_LENGTH = 6;
    private OnInputListener onInputListener;

    public SplitEditTextView(Context context) {
        this(context, null);
    }

    public SplitEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);
        setGravity(Gravity.CENTER);
        setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CONTENT_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onInputListener == null) return;
                onInputListener.onInputChanged(s.toString());
                if (s.length() == CONTENT_LENGTH) onInputListener.onInputFinished(s.toString());
            }
        });
    }

    /** typed like an edit field */
    @Override
    protected boolean getDefaultEditable() {
        return true;
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }
}
