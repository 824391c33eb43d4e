package com.mivemex.library_tool.tools

import android.text.TextWatcher

/**
 * TextWatcher with empty before/on hooks; subclasses implement afterTextChanged only.
 */
abstract class SimpleTextWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
