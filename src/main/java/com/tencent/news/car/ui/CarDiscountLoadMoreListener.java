/*
 * Each footer tap raises pageIndex and fetches discounts for it while hasMore holds.
 */
package com.tencent.news.car.ui;

import com.tencent.news.dynamicload.exportView.ptr.interfaces.DLOnClickFootViewListener;

class CarDiscountLoadMoreListener implements DLOnClickFootViewListener {
    
    final CarDiscountActivity activity;
    
    CarDiscountLoadMoreListener(CarDiscountActivity activity) {
        this.activity = activity;
    }

    public void onClickFootView() {
        // pageIndex rises before the check, so taps after hasMore turns false still advance it.
        activity.pageIndex++;
        if (activity.pageIndex > 0 && activity.hasMore) {
            activity.requestDiscounts();
        }
    }

}
