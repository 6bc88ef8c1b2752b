/*
 * Opens the discount page's advertisement in the in-app web browser and reports the click with its
 * source and the user's city. The ad's URL, title, share text and picture are copied from
 * activity.ad into a WebInfo, which travels to the browser as an intent extra. activity.ad must be
 * set before the click.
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

class CarDiscountAdClickListener implements View.OnClickListener {

	final CarDiscountActivity activity;

	CarDiscountAdClickListener(CarDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CarWebBrowserActivity.class);
		WebInfo webinfo = new WebInfo(activity.ad.getAdUrl());
		webinfo.setCanShare(true);
		// The ad title serves as both the page title and the share title.
		webinfo.setTitle(activity.ad.getAdTitle());
		webinfo.setShareTitle(activity.ad.getAdTitle());
		webinfo.setShareContent(activity.ad.getAdShareContent());
		webinfo.setSharePic(activity.ad.getAdPic());
		intent.putExtra("com_tencent_news_qqcar_web_info", webinfo);
		activity.startActivity(intent);
		// 记录跳转到的页面
		Properties pro = new PropertiesSafeWrapper();
		// resource_pricedown names the discount page as the place the ad was opened from.
		pro.put("resource", "resource_pricedown");
		// The current city ID is read at click time, not when the listener is created; with no
		// city saved yet, none is sent.
		CarCity city = CarCityApi.getCurrentCity(activity);
		pro.put("city_id", city == null ? null : city.getCityid());
		DLBoss.trackCustomEvent(Application.getInstance(),
				"QQCAR_ADVERTISE_INFO_CLICK", pro);
	}
}
