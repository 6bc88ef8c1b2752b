/*
 * A ScrollView that passes each scroll change, with itself as the source, to one optional listener
 * after the platform has handled it.
 */
package com.tencent.news.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可监听滚动的 ScrollView
 */
public class ScrollViewExtend extends ScrollView {

    public interface OnScrollListener {
        void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy);
    }

    private OnScrollListener onScrollListener;

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // super runs first, so the listener sees the view already at its new scroll offset.
        super.onScrollChanged(x, y, oldx, oldy);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
