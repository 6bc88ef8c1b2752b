package com.tencent.news.car.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.news.car.util.CarNavigator;

class CarSearchItemClickListener implements AdapterView.OnItemClickListener {
    
    final CarSearchActivity activity;
    
    CarSearchItemClickListener(CarSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Null entries in results are skipped; others open the serial with source
        // resource_KeywordSearch.
        if (activity.results.get(position) != null) {
            String serialId = activity.results.get(position).getSerialId();
            String serialName = activity.results.get(position).getSerialName();
            CarNavigator.openSerial(activity, serialId, serialName, "resource_KeywordSearch", false);
        }
    }

}
