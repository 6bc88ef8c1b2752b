package com.tencent.news.car.ui;

import android.view.View;

class AllCarsCurrentActivityClickListener implements View.OnClickListener {
    
    final AllCarsActivity activity;
    
    AllCarsCurrentActivityClickListener(AllCarsActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The current tab's activity must implement OnScrollToTopListener or the cast throws;
        // with no current activity the click does nothing.
        AllCarsActivity.OnScrollToTopListener handler = (AllCarsActivity.OnScrollToTopListener) activity.getCurrentActivity();
        if (handler != null)
            handler.scrollToTop();
    }

}
