/*
 * Slides its only child in from the right over 250 ms and back out again, tracking an opened flag
 * and an optional state listener. open makes the child visible before its slide starts. close
 * attaches an OpenCarAnimationListener to its slide-out. The state listener hears onOpened or
 * onClosed right after each animation starts, not when it ends.
 */
package com.tencent.news.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * 选车面板: slides in over the brand list with the chosen brand's serials. Its one child is the
 * panel's content.
 */
public class OpenCarView extends FrameLayout {

    public interface OnStateChangeListener {
        void onOpened();

        void onClosed();
    }

    /**
     * This is set before each animation starts, so it reflects the requested state even while a
     * slide is still running.
     */
    public boolean opened;
    View contentView;
    private OnStateChangeListener stateChangeListener;

    public OpenCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        // The layout must supply at least one child; otherwise getChildAt(0) is null and this call
        // throws. The child stays invisible until open.
        contentView.setVisibility(View.INVISIBLE);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public void open() {
        opened = true;
        contentView.setVisibility(View.VISIBLE);
        // With RELATIVE_TO_SELF, fromX 1f starts the child one full own width to the right, and 0f
        // ends it in place.
        contentView.startAnimation(slide(1f, 0f));
        if (stateChangeListener != null) {
            stateChangeListener.onOpened();
        }
    }

    public void close() {
        opened = false;
        Animation animation = slide(0f, 1f);
        // close never changes the child's visibility itself; only this listener sees the end of
        // the slide-out.
        animation.setAnimationListener(new OpenCarAnimationListener(this));
        contentView.startAnimation(animation);
        if (stateChangeListener != null) {
            stateChangeListener.onClosed();
        }
    }

    private static Animation slide(float fromX, float toX) {
        // Only X moves; both Y values are 0, so the child slides horizontally by multiples of its
        // own width.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(250);
        return animation;
    }
}
