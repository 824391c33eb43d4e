/*
 * A numeric password field whose input filter and text watcher share one length: the filter stops
 * input at LENGTH characters, and the watcher hands the whole code to the observer each time an
 * edit leaves exactly LENGTH characters.
 */
package com.aldero.shop.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Observer;

/**
 * Entry of the 6-digit pay password, shown masked. When the sixth digit is typed the code is
 * passed to the completion observer as update(null, code).
 */
public class SecurityPasswordEditText extends EditText {

    /**
     * Used by both the length filter and the completion check, so the code is reported at the
     * moment the field is full.
     */
    private static final int LENGTH = 6;

    /**
     * Null means nobody is told; the watcher checks before calling.
     */
    private Observer mCompleListener;

    public SecurityPasswordEditText(Context context) {
        this(context, null);
    }

    public SecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Number class with the password variation gives a numeric keyboard and masked digits.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Longer input, such as a paste, is cut to six, so the length never exceeds six and
        // reaching six means complete.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so replacing one digit of a full code reports the new
                // code again.
                if (s.length() == LENGTH && mCompleListener != null) {
                    mCompleListener.update(null, s.toString());
                }
            }
        });
    }

    public void setCompleListener(Observer listener) {
        mCompleListener = listener;
    }

    public void cleanCode() {
        // The watcher sees length 0 and stays silent; the next six digits report again.
        setText("");
    }
}
