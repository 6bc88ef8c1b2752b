/*
 * Forwards focus changes of a ClearEditText to its listener, but only while the field holds text,
 * so focus changes on an empty field go unreported.
 */
package com.tencent.news.car.view;

import android.text.TextUtils;
import android.view.View;

class ClearEditTextFocusListener implements View.OnFocusChangeListener {

    final ClearEditText editText;

    ClearEditTextFocusListener(ClearEditText editText) {
        this.editText = editText;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (editText.listener != null && !TextUtils.isEmpty(editText.getText().toString())) {
            editText.listener.onFocusChanged(v, hasFocus);
        }
    }
}
