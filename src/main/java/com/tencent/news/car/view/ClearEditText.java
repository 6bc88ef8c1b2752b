/*
 * Keeps a clear icon as the right compound drawable while the field has text, and removes it when
 * the field is empty. The text watcher and the focus listener built in the constructor are both
 * given this view. A lift inside the icon's area empties the field and consumes the touch.
 */
package com.tencent.news.car.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.tencent.news.car.R;

/**
 * Search input with a clear button at its right end, shown while there is text.
 */
public class ClearEditText extends EditText {

    public interface OnEditListener {
        void onTextChanged(CharSequence s, int start, int before, int count);

        void onFocusChanged(View v, boolean hasFocus);
    }

    OnEditListener listener;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new ClearEditTextTextWatcher(this));
        setOnFocusChangeListener(new ClearEditTextFocusListener(this));
        // Sets the icon for any initial text before the first edit.
        updateClearButton();
    }

    public void setOnTextChangedListener(OnEditListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the clear button while there is text, keeping the other compound drawables.
     */
    void updateClearButton() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable clear = null;
        if (!TextUtils.isEmpty(getText())) {
            clear = getContext().getResources().getDrawable(R.drawable.search_clear_btn, null);
            // Bounds are set by hand because setCompoundDrawables draws only within a drawable's
            // own bounds.
            clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        }
        // Slot 2 is the right side; the left, top and bottom drawables (0, 1, 3) are passed back
        // unchanged.
        setCompoundDrawables(drawables[0], drawables[1], clear, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clear = getCompoundDrawables()[2];
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
