/*
 * Opens the serial page for the tapped entry of serialCars with source resource_BrandSelectCar. It
 * then logs that serial's name and id under QQCAR_BRAND_SERIAL_LIST_CLICK.
 */
package com.tencent.news.car.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.news.car.copy.Application;
import com.tencent.news.car.copy.PropertiesSafeWrapper;
import com.tencent.news.car.launcher.CarPageLauncher;
import com.tencent.news.dynamicload.bridge.DLBoss;

import java.util.Properties;

class CarBrandSerialClickListener implements AdapterView.OnItemClickListener {
    
    final CarBrandActivity activity;
    
    CarBrandSerialClickListener(CarBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes serialCars with no offset, so this list must have no header rows and
        // serialCars must match the adapter's rows.
        String serialId = activity.serialCars.get(position).getSerialId();
        String serialName = activity.serialCars.get(position).getSerialName();
        // Passes the same false flag as CarSearchItemClickListener, so the two paths open the
        // serial page alike apart from the source tag.
        CarPageLauncher.startSerialPage(activity, serialId, serialName, "resource_BrandSelectCar", false);
        Properties prop = new PropertiesSafeWrapper();
        prop.put("brandSerialName", activity.serialCars.get(position).getSerialName());
        prop.put("brandSerialID", activity.serialCars.get(position).getSerialId());
        DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_BRAND_SERIAL_LIST_CLICK", prop);
    }

}
