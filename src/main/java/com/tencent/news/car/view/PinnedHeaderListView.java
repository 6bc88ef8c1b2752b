package com.tencent.news.car.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that keeps the current group's header pinned at its top; the adapter decides the header's
 * state and fills it.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderListener {
        /** 0 no header, 1 header at the top, 2 header pushed up by the next group. */
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private static final int MAX_ALPHA = 255;

    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;
    /** The adapter given to setAdapter; getAdapter() returns a wrapper once header rows exist. */
    private PinnedHeaderListener pinnedListener;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        // The pinned header draws over the list, so the list's fading edge would show through it.
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        pinnedListener = adapter instanceof PinnedHeaderListener ? (PinnedHeaderListener) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Laid out first: the layout below calls the adapter's onScroll, which configures the
        // header with the adapter's own position offset and may push it up.
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
        super.onLayout(changed, l, t, r, b);
    }

    public void configureHeaderView(int position) {
        if (headerView == null || pinnedListener == null) {
            return;
        }
        switch (pinnedListener.getPinnedHeaderState(position)) {
        case 1:
            pinnedListener.configurePinnedHeader(headerView, position, MAX_ALPHA);
            if (headerView.getTop() != 0) {
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
            headerVisible = true;
            break;
        case 2:
            // The next group's first row pushes the header up as it reaches the top.
            View firstView = getChildAt(0);
            if (firstView == null) {
                headerVisible = false;
                break;
            }
            int bottom = firstView.getBottom();
            int y = bottom < headerHeight ? bottom - headerHeight : 0;
            int alpha = bottom < headerHeight ? MAX_ALPHA * (headerHeight + y) / headerHeight : MAX_ALPHA;
            pinnedListener.configurePinnedHeader(headerView, position, alpha);
            if (headerView.getTop() != y) {
                headerView.layout(0, y, headerWidth, headerHeight + y);
            }
            headerVisible = true;
            break;
        default:
            headerVisible = false;
            break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
