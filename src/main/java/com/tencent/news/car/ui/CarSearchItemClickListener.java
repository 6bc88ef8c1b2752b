/*
 * Turns a tap in the keyword search results into a serial page launch, reading the serial id and
 * name from resultCars at the tapped position.
 */
package com.tencent.news.car.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.news.car.launcher.CarPageLauncher;

class CarSearchItemClickListener implements AdapterView.OnItemClickListener {
    
    final CarSearchActivity activity;
    
    CarSearchItemClickListener(CarSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Null entries in resultCars are skipped; others open the serial with source
        // resource_KeywordSearch.
        if (activity.resultCars.get(position) != null) {
            // Position is used as the resultCars index with no offset, so the result list must add
            // no header rows; unlike brand-list taps, no DLBoss event is sent.
            String serialId = activity.resultCars.get(position).getSerialId();
            String serialName = activity.resultCars.get(position).getSerialName();
            CarPageLauncher.startSerialPage(activity, serialId, serialName, "resource_KeywordSearch", false);
        }
    }

}
