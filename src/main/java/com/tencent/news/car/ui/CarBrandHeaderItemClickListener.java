/*
 * Handles taps in the brand list that has a header row. While the slide-out panel openCarView is
 * closed, a tap opens it, loads the tapped brand's serials through gotoSerialList, and logs the
 * brand name and id plus a serial-list page view.
 */
package com.tencent.news.car.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.news.car.copy.Application;
import com.tencent.news.car.copy.PropertiesSafeWrapper;
import com.tencent.news.car.model.Brand;
import com.tencent.news.dynamicload.bridge.DLBoss;

import java.util.Properties;

/**
 * Like CarBrandItemClickListener, but for the list with one header row, so positions shift by one:
 * position 3 reads listBrands index 2.
 */
class CarBrandHeaderItemClickListener implements AdapterView.OnItemClickListener {
    
    final CarBrandActivity activity;
    
    CarBrandHeaderItemClickListener(CarBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // offset for the list header
        Brand brand = activity.listBrands.get(position - 1);
        // While the panel is open, taps are ignored, so no other brand loads until the panel is
        // closed, for example by CarBrandPanelClickListener.
        if (!activity.openCarView.opened) {
            activity.openCarView.open();
            activity.gotoSerialList(brand);
            Properties prop = new PropertiesSafeWrapper();
    		prop.put("brandName", brand.getName());
    		prop.put("brandID", brand.getId());
    		DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_BRANDLIST_CLICK", prop);
    		DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_BRAND_SERIAL_LIST_PAGE_COUNT");
        }
    }

}
