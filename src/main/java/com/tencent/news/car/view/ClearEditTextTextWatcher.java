/*
 * Keeps a ClearEditText's clear button in step with its content on every change, then forwards the
 * change to the field's listener if one is set.
 */
package com.tencent.news.car.view;

import android.text.Editable;
import android.text.TextWatcher;

class ClearEditTextTextWatcher implements TextWatcher {

    final ClearEditText editText;

    ClearEditTextTextWatcher(ClearEditText editText) {
        this.editText = editText;
    }

    public void afterTextChanged(Editable arg0) {
    }

    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // The button is refreshed before the listener runs, so the listener sees its updated
        // state.
        this.editText.updateClearButton();
        if (this.editText.listener != null) {
            this.editText.listener.onTextChanged(text, start, lengthBefore, lengthAfter);
        }
    }
}
