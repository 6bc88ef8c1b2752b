/*
 * Runs the all-cars activity under Robolectric and checks its sub-tab buttons, its search button
 * and its ad banner. Each test builds and sets up a fresh activity, optionally from an intent
 * carrying an Ad extra. It then performs clicks and reads the tab host or the next activity
 * started.
 */
package com.tencent.news.car.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.model.Ad;
import com.tencent.news.car.model.WebInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllCarsActivityTest {

    /**
     * A null intent is passed straight to Robolectric, so the tab and search tests run without any
     * ad extra.
     */
    private AllCarsActivity open(Intent intent) {
        return Robolectric.buildActivity(AllCarsActivity.class, intent).setup().get();
    }

    @Test
    public void eachRadioButtonSwitchesTheTab() {
        AllCarsActivity activity = open(null);
        activity.findViewById(R.id.tab_sub_btn3).performClick();
        assertEquals(2, activity.tabHost.getCurrentTab());
        activity.findViewById(R.id.tab_sub_btn2).performClick();
        assertEquals(1, activity.tabHost.getCurrentTab());
        activity.findViewById(R.id.tab_sub_btn1).performClick();
        assertEquals(0, activity.tabHost.getCurrentTab());
    }

    @Test
    public void theSearchButtonOpensTheSearchPage() {
        AllCarsActivity activity = open(null);
        activity.findViewById(R.id.all_cars_search_btn).performClick();
        assertEquals(CarSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAdBannerOpensTheAd() {
        CarCityApi.saveCurrentCity(null); // no city chosen yet
        Ad ad = new Ad();
        ad.setAdUrl("http://carapi.example/ad/all-cars.html");
        // The Ad travels as an intent extra under the same key the ad activity reads.
        AllCarsActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), AllCarsActivity.class)
                .putExtra("com_tencent_news_qqcar_param_ad", ad));
        View banner = activity.findViewById(R.id.all_cars_ad_iv);
        // The banner is visible because an ad was passed in.
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Tapping the banner starts a page whose WebInfo carries the ad's URL unchanged.
        banner.performClick();
        WebInfo info = shadowOf(activity).getNextStartedActivity().getParcelableExtra("com_tencent_news_qqcar_web_info");
        assertEquals("http://carapi.example/ad/all-cars.html", info.getUrl());
    }
}
