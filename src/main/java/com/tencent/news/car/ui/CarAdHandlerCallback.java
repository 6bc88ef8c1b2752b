/*
 * Handler callback for the ad page that handles only message 256, which puts the loading view into
 * state 3 (the state also set when a page load starts); any other message returns false.
 */
package com.tencent.news.car.ui;

import android.os.Handler;
import android.os.Message;

class CarAdHandlerCallback implements Handler.Callback {

    final CarAdActivity activity;

    CarAdHandlerCallback(CarAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 256) {
            activity.loadingView.setLoadingState(3);
            return true;
        }
        return false;
    }
}
