package com.tencent.news.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that shows its listener each key event before the input method gets it.
 */
public class RelativeLayoutEx extends RelativeLayout {

    private KeyEventPreImeListener keyEventPreImeListener;

    public RelativeLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyEventPreImeListener(KeyEventPreImeListener listener) {
        this.keyEventPreImeListener = listener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (keyEventPreImeListener != null && keyEventPreImeListener.onKeyEventPreIme(event)) {
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public interface KeyEventPreImeListener {
        /** True consumes the event. */
        boolean onKeyEventPreIme(KeyEvent event);
    }
}
