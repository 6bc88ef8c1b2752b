package com.tencent.news.car.copy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty view filling the window's content: the window shrinks when the soft keyboard shows
 * (adjustResize) and grows back when it hides, so a change of this view's height tells which.
 */
public class InputMethodEventView extends View {

    private InputMethodChangeLinstener mInputMethodChangeLinstener;

    public InputMethodEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmInputMethodChangeLinstener(InputMethodChangeLinstener listener) {
        this.mInputMethodChangeLinstener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (oldh 0) and width changes (rotation) are no keyboard change.
        if (mInputMethodChangeLinstener == null || oldh == 0 || w != oldw || h == oldh) {
            return;
        }
        mInputMethodChangeLinstener.onInputMethodChanged(h < oldh);
    }

    public interface InputMethodChangeLinstener {
        void onInputMethodChanged(boolean shown);
    }
}
