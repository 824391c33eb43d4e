// Stand-in for SplitEditTextView's listener (com.al.open, not served): told of each change and when all digits are entered.
package com.al.open;

public abstract class OnInputListener {
    public abstract void onInputFinished(String content);

    public void onInputChanged(String text) {
    }
}
