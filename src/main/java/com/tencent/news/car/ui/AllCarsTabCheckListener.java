/*
 * Maps the three tab radio buttons to tabHost positions 0, 1 and 2 and logs a separate DLBoss
 * event for each tab: brand, condition and hot-order selection.
 */
package com.tencent.news.car.ui;

import android.widget.RadioGroup;

import com.tencent.news.car.R;
import com.tencent.news.car.copy.Application;
import com.tencent.news.dynamicload.bridge.DLBoss;

class AllCarsTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    
    final AllCarsActivity activity;
    
    AllCarsTabCheckListener(AllCarsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including -1 when the group's check is cleared, changes no tab and
        // logs nothing.
        switch (checkedId) {
            case R.id.tab_sub_btn1:
                activity.tabHost.setCurrentTab(0);
                DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_BRAND_SELECTION_COUNT");
                break;
            case R.id.tab_sub_btn2:
                activity.tabHost.setCurrentTab(1);
                DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_CONDITION_SELECTION_COUNT");
                break;
            case R.id.tab_sub_btn3:
                activity.tabHost.setCurrentTab(2);
                DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_HOT_ORDER_BUTTON_CLICKNUM");
                break;
        }
    }

}
