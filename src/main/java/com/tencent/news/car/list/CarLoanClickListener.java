/*
 * Click handler for a car row's loan button: wraps the car's loan URL in a WebInfo and starts
 * CarWebBrowserActivity from the adapter's context.
 */
package com.tencent.news.car.list;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.news.car.model.Car;
import com.tencent.news.car.model.WebInfo;
import com.tencent.news.car.ui.CarWebBrowserActivity;

/**
 * Opens the car's loan page in the web browser, titled with the clicked button's text.
 */
class CarLoanClickListener implements View.OnClickListener {

    final CarListAdapter adapter;
    final Car car;

    CarLoanClickListener(CarListAdapter adapter, Car car) {
        this.adapter = adapter;
        this.car = car;
    }

    @Override
    public void onClick(View v) {
        WebInfo webInfo = new WebInfo(car.getDaikuanUrl());
        // The clicked view must be a TextView, or the cast throws; its label becomes the page
        // title.
        webInfo.setTitle(((TextView) v).getText().toString());
        Intent intent = new Intent(adapter.context, CarWebBrowserActivity.class);
        // Same extra key that CarPageLauncher and CarEnquiryClickListener use.
        intent.putExtra("com_tencent_news_qqcar_web_info", webInfo);
        adapter.context.startActivity(intent);
    }
}
