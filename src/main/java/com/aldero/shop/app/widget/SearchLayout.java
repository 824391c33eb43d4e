/*
 * Builds a single one-line EditText in code that takes the row's free width, with the keyboard's
 * action key set to search. An editor action listener turns either that action or a hardware Enter
 * press into one onSearch call with the trimmed text.
 */
package com.aldero.shop.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Search box: a one-line field whose keyboard search action passes the trimmed text to the
 * listener's onSearch.
 */
public class SearchLayout extends LinearLayout {

    public interface OnSearchLayoutListener {
        void onSearch(String key);
    }

    private final EditText mInput;
    private OnSearchLayoutListener mListener;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mInput = new EditText(context);
        mInput.setSingleLine(true);
        mInput.setHint("搜索");
        mInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Handles both the keyboard's search action and the key-down of a hardware Enter; the
        // key-up of that press returns false and so starts no second search.
        mInput.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                if (mListener != null) {
                    // The text is trimmed but not checked, so an empty or blank box reaches
                    // onSearch as an empty string.
                    mListener.onSearch(mInput.getText().toString().trim());
                }
                // Returns true even with no listener set, so the action is consumed and the
                // keyboard's default handling does not run.
                return true;
            }
            return false;
        });
        // Width 0 with weight 1 gives the field all free width in the row.
        addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnSearchLayoutListener(OnSearchLayoutListener listener) {
        mListener = listener;
    }
}
