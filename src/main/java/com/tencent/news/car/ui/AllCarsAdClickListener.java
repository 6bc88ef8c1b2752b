/*
 * Opens the advertisement held in the activity's adInfo inside CarWebBrowserActivity, passing a
 * shareable WebInfo built from the ad's URL, title, share text and picture under the extra key
 * com_tencent_news_qqcar_web_info. It then reports the click through DLBoss with the resource name
 * and the current city.
 */
package com.tencent.news.car.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.copy.Application;
import com.tencent.news.car.copy.PropertiesSafeWrapper;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.WebInfo;
import com.tencent.news.dynamicload.bridge.DLBoss;

import java.util.Properties;

class AllCarsAdClickListener implements View.OnClickListener {
    
    final AllCarsActivity activity;
    
    AllCarsAdClickListener(AllCarsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 跳转到WebView中
        Intent intent = new Intent(activity,
                CarWebBrowserActivity.class);
        // Every value here is read from activity.adInfo, so adInfo must be set before this
        // listener can receive a click.
        WebInfo webInfo = new WebInfo(activity.adInfo.getAdUrl());
        webInfo.setCanShare(true);
        webInfo.setTitle(activity.adInfo.getAdTitle());
        webInfo.setShareTitle(activity.adInfo.getAdTitle());
        webInfo.setShareContent(activity.adInfo.getAdShareContent());
        webInfo.setSharePic(activity.adInfo.getAdPic());
        intent.putExtra("com_tencent_news_qqcar_web_info", webInfo);
        activity.startActivity(intent);
        // 广告点击测量
        Properties prop = new PropertiesSafeWrapper();
        prop.put("resource", "resource_allcars");
        CarCity city = CarCityApi.getCurrentCity(activity);
        // When no current city is found, null is passed as city_id instead of dereferencing the
        // missing city.
        prop.put("city_id", city == null ? null : city.getCityid());
        DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_ADVERTISE_INFO_CLICK", prop);

    }

}
