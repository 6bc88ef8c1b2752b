package com.tencent.news.dynamicload.exportView.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.news.dynamicload.exportView.ptr.interfaces.DLOnClickFootViewListener;

/**
 * Stands in for the host app's pull-to-refresh list (plug-in bridge): a ListView with a foot view
 * that offers "load more" or "retry", shows "loading" once clicked and then tells its listeners.
 * It has no pull header. The foot sits in a wrapper so a hidden foot takes no room.
 */
public class DLPullRefreshListView extends ListView {

    public interface OnClickFootViewListener {
        void onClick(View v);
    }

    private final TextView footView;
    private boolean offersMore;
    private OnClickFootViewListener onClickFootViewListener;
    private DLOnClickFootViewListener dlOnClickFootViewListener;

    public DLPullRefreshListView(Context context) {
        this(context, null);
    }

    public DLPullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footView = new TextView(context);
        footView.setGravity(Gravity.CENTER);
        footView.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        footView.setOnClickListener(v -> {
            if (!offersMore) {
                return;
            }
            offersMore = false;
            footView.setText("正在加载...");
            if (onClickFootViewListener != null) {
                onClickFootViewListener.onClick(v);
            }
            if (dlOnClickFootViewListener != null) {
                dlOnClickFootViewListener.onClickFootView();
            }
        });
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(footView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(wrapper, null, false);
        setFootVisibility(false);
    }

    public void setOnClickFootViewListener(OnClickFootViewListener listener) {
        onClickFootViewListener = listener;
    }

    public void setOnClickFootViewListener(DLOnClickFootViewListener listener) {
        dlOnClickFootViewListener = listener;
    }

    /** Shows "retry" after an error, "load more" while more can come; hides the foot otherwise. */
    public void setFootViewAddMore(boolean show, boolean hasMore, boolean error) {
        offersMore = hasMore || error;
        footView.setText(error ? "加载失败，点击重试" : "点击加载更多");
        setFootVisibility(show && offersMore);
    }

    public void setFootVisibility(boolean visible) {
        footView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Ends a pull-to-refresh; with no pull header here there is nothing to hide. */
    public void onRefreshComplete(boolean success) {
    }
}
