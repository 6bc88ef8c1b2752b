/*
 * Hands a click on the reload view to CarWebBrowserActivity.reload; the listener keeps no state of
 * its own.
 */
package com.tencent.news.car.ui;

import android.view.View;

class CarWebBrowserReloadClickListener implements View.OnClickListener {
    
    final CarWebBrowserActivity activity;
    
    CarWebBrowserReloadClickListener(CarWebBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reload();
    }

}
