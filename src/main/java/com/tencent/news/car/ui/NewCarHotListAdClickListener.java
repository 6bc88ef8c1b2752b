/*
 * Opens the hot-car list's advertisement in the in-app web browser and reports the click, as the
 * discount page's ad listener does. The ad's URL, title, share text and picture go from
 * activity.ad into a WebInfo passed as an intent extra.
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

class NewCarHotListAdClickListener implements View.OnClickListener {

	final NewCarHotListActivity activity;

	NewCarHotListAdClickListener(NewCarHotListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CarWebBrowserActivity.class);
		WebInfo webinfo = new WebInfo(activity.ad.getAdUrl());
		webinfo.setCanShare(true);
		webinfo.setTitle(activity.ad.getAdTitle());
		webinfo.setShareTitle(activity.ad.getAdTitle());
		webinfo.setShareContent(activity.ad.getAdShareContent());
		webinfo.setSharePic(activity.ad.getAdPic());
		intent.putExtra("com_tencent_news_qqcar_web_info", webinfo);
		activity.startActivity(intent);
		// 记录跳转到的页面
		Properties pro = new PropertiesSafeWrapper();
		// Unlike the discount listener, the source is resource_hotcar and the event goes through
		// trackCustomEndKVEvent instead of trackCustomEvent.
		pro.put("resource", "resource_hotcar");
		// The city is read at click time; with no city saved, city_id is put as null.
		CarCity city = CarCityApi.getCurrentCity(activity);
		pro.put("city_id", city == null ? null : city.getCityid());
		DLBoss.trackCustomEndKVEvent(Application.getInstance(),
				"QQCAR_ADVERTISE_INFO_CLICK", pro);
	}
}
