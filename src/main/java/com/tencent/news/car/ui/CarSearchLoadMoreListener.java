package com.tencent.news.car.ui;

import com.tencent.news.dynamicload.exportView.ptr.interfaces.DLOnClickFootViewListener;

class CarSearchLoadMoreListener implements DLOnClickFootViewListener {
    
    final CarSearchActivity activity;
    
    CarSearchLoadMoreListener(CarSearchActivity activity) {
        this.activity = activity;
    }

    public void onClickFootView() {
        activity.currentPage++;
        // Loads only while the new page lies in 1..totalPages and fewer than totalCount are held;
        // with totalPages 3, pages 2 and 3 load after the first.
        if (activity.currentPage > 0 && activity.totalPages > 0 && activity.currentPage <= activity.totalPages
                && activity.resultCars.size() < activity.totalCount) {
            activity.requestKeyword(false);
        }
    }

}
