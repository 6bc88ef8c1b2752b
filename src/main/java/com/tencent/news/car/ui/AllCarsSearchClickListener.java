/*
 * Counts a search-button click, opens CarSearchActivity, then records a keyword-search click, so
 * every click logs both events around the launch.
 */
package com.tencent.news.car.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.news.car.copy.Application;
import com.tencent.news.dynamicload.bridge.DLBoss;

class AllCarsSearchClickListener implements View.OnClickListener {
    
    final AllCarsActivity activity;
    
    AllCarsSearchClickListener(AllCarsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_SEARCH_BUTTON_CLICKNUM");
		Intent it = new Intent(activity, CarSearchActivity.class);
		activity.startActivity(it);
		DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_KEY_WORD_SEARCH_BUTTON_CLICK");
    }

}
