package com.tencent.news.car.ui;

import android.view.View;

class CarSearchTopClickListener implements View.OnClickListener {
    
    final CarSearchActivity activity;
    
    CarSearchTopClickListener(CarSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Scrolls to the top only when pageState is 3 and the result list exists.
        if (activity.pageState == 3 && activity.resultListView != null) {
            // 回到顶部
            activity.resultListView.setSelection(0);
        }
    }

}
