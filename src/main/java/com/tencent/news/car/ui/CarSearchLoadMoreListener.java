package com.tencent.news.car.ui;

import com.tencent.news.dynamicload.exportView.ptr.interfaces.DLOnClickFootViewListener;

class CarSearchLoadMoreListener implements DLOnClickFootViewListener {
    
    final CarSearchActivity activity;
    
    CarSearchLoadMoreListener(CarSearchActivity activity) {
        this.activity = activity;
    }

    public void onClickFootView() {
        activity.pageIndex++;
        // Loads only while the new page lies in 1..pageCount and fewer than maxResults are held;
        // with pageCount 3, pages 2 and 3 load after the first.
        if (activity.pageIndex > 0 && activity.pageCount > 0 && activity.pageIndex <= activity.pageCount
                && activity.results.size() < activity.maxResults) {
            CarSearchActivity.loadResults(activity, false);
        }
    }

}
