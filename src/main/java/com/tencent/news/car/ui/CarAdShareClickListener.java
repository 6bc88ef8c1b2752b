/*
 * Share button handler for the ad page: it opens the share dialog with the ad's title, share text,
 * share picture and URL.
 */
package com.tencent.news.car.ui;

import android.view.View;

class CarAdShareClickListener implements View.OnClickListener {

    final CarAdActivity activity;

    CarAdShareClickListener(CarAdActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing until the page has finished loading.
     */
    @Override
    public void onClick(View v) {
        // Checking ad for null also keeps the getters below from running when no ad was set.
        if (activity.isPageReady && activity.ad != null) {
            activity.showShareDialog(activity.ad.getAdTitle(), activity.ad.getAdShareContent(),
                    activity.ad.getAdSharePic(), activity.ad.getAdUrl());
        }
    }
}
