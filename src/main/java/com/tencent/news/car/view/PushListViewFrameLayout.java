/*
 * Stacks a pull-refresh list and a CarLoadingView, both filling the frame; the loading view is
 * added last, so it draws on top. showState makes the list visible only in state 0 and passes
 * every state to the loading view, and the constructor starts in state 0.
 */
package com.tencent.news.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.news.car.R;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.dynamicload.exportView.ptr.DLPullRefreshListView;

/**
 * A pull-refresh list over a loading view. showState: 0 list, 1 empty, 2 error, 3 loading.
 */
public class PushListViewFrameLayout extends FrameLayout {

    private final DLPullRefreshListView listView;
    private final CarLoadingView loadingView;

    public PushListViewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new DLPullRefreshListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new CarLoadingView(context);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showState(0);
    }

    public DLPullRefreshListView getPullToRefreshListView() {
        return listView;
    }

    public CarLoadingView getLoadingView() {
        return loadingView;
    }

    public void showState(int state) {
        // For states 1 to 3 the list is GONE, so only the loading view's display for that state
        // remains visible.
        listView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        loadingView.setLoadingState(state);
    }

    public void setRetryButtonClickedListener(View.OnClickListener listener) {
        loadingView.setRetryButtonClickedListener(listener);
    }

    public void applyTheme() {
        // The list gets its background from the theme, and the loading view applies its own theme.
        DLThemeSettingsHelper.getInstance().setViewBackgroudColor(getContext(), listView, R.color.car_list_bg_color);
        loadingView.applyTheme();
    }
}
