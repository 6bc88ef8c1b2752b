/*
 * Carries out the city list activity's display steps on its handler, reading fields that the
 * activity's loading code prepared. Message 0 hands the city list, the letter titles and counts,
 * and the current city id to the adapter, and then attaches the scroll listener, the pinned header
 * and the letter bar's letters.
 */
package com.tencent.news.car.ui;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.view.CountedSectionIndexer;

/**
 * 3: loading; 1: no cities; 0: the lists that loadCities built are shown.
 */
class CarCityHandlerCallback implements Handler.Callback {

    final CarCityListActivity activity;

    CarCityHandlerCallback(CarCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                activity.loadingView.setLoadingState(3);
                return true;
            case 1:
                activity.loadingView.setLoadingState(1);
                return true;
            case 0:
                CarCity currentCity = CarCityApi.getCurrentCity(activity);
                // When no current city is set, null is passed as the city id.
                activity.cityAdapter.setData(activity.cityList,
                        new CountedSectionIndexer(activity.letterTitles, activity.letterCounts),
                        currentCity == null ? null : currentCity.getCityid());
                // The adapter becomes the scroll listener only once data exists, and each message
                // 0 inflates a fresh pinned header view.
                activity.listView.setOnScrollListener(activity.cityAdapter);
                activity.listView.setPinnedHeaderView(LayoutInflater.from(activity)
                        .inflate(R.layout.list_car_city_filter_item, activity.listView, false));
                activity.cityAdapter.notifyDataSetChanged();
                activity.letterView.setLetters(activity.letters);
                activity.loadingView.setLoadingState(0);
                return true;
            // Other codes return false, which leaves the message to the Handler's own
            // handleMessage.
            default:
                return false;
        }
    }
}
