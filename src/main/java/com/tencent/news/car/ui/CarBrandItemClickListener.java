/*
 * Follows the same flow as the header-row variant, but reads from gridBrands. A tap while
 * openCarView is closed opens the panel, loads that brand's serial list through gotoSerialList,
 * and sends two DLBoss events, one carrying brandName and brandID.
 */
package com.tencent.news.car.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.news.car.copy.Application;
import com.tencent.news.car.copy.PropertiesSafeWrapper;
import com.tencent.news.car.model.Brand;
import com.tencent.news.dynamicload.bridge.DLBoss;

import java.util.Properties;

class CarBrandItemClickListener implements AdapterView.OnItemClickListener {
    
    final CarBrandActivity activity;
    
    CarBrandItemClickListener(CarBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes gridBrands directly, since this list has no header row.
        Brand brand = activity.gridBrands.get(position);
        // Because opened is checked first, repeated taps while the panel is open neither reload
        // serials nor count the events twice.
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
