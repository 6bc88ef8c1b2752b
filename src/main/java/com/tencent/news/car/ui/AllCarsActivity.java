/*
 * Shows the all-cars screen as a TabActivity whose three tabs each run their own page activity.
 * onCreate adds the tabs, hands the radio group, search button and title to listener classes that
 * receive this activity, and shows the ad banner only when the launching Intent carries an Ad
 * whose showAd() is true.
 */
package com.tencent.news.car.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.tencent.news.car.R;
import com.tencent.news.car.model.Ad;
import com.tencent.news.car.view.ScrollViewExtend;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;

/**
 * 全部车型页面: three tabs (by brand, by conditions, hot ranking) under a title, a search button and
 * an ad banner.
 */
public class AllCarsActivity extends TabActivity {

    /**
     * 标签页滚动到顶部; its pages also hear their scroll view's scrolls
     */
    public interface OnScrollToTopListener extends ScrollViewExtend.OnScrollListener {
        void scrollToTop();
    }

    TabHost tabHost;
    Ad adInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_cars);

        // Must be set before the addTab calls, which use this field.
        tabHost = getTabHost();
        addTab("brand", CarBrandActivity.class);
        addTab("condition", FindCarActivity.class);
        addTab("hot", NewCarHotListActivity.class);

        ((RadioGroup) findViewById(R.id.all_cars_tab_group)).setOnCheckedChangeListener(new AllCarsTabCheckListener(this));
        findViewById(R.id.all_cars_search_btn).setOnClickListener(new AllCarsSearchClickListener(this));
        findViewById(R.id.all_cars_title).setOnClickListener(new AllCarsCurrentActivityClickListener(this));

        // Stays null when the Intent has no ad extra.
        adInfo = getIntent().getParcelableExtra("com_tencent_news_qqcar_param_ad");
        // Without an ad, or when showAd() is false, the banner keeps its layout visibility and
        // gets no click listener.
        if (adInfo != null && adInfo.showAd()) {
            DLImageView adImage = (DLImageView) findViewById(R.id.all_cars_ad_iv);
            adImage.setVisibility(View.VISIBLE);
            // Loads the ad picture as a large image, with separate day and night placeholders.
            new DLAsyncImageViewProxy(this, adImage, null).setUrl(adInfo.getAdPic(), ImageType.LARGE_IMAGE,
                    R.drawable.car_default_ad, R.drawable.night_car_default_ad);
            adImage.setOnClickListener(new AllCarsAdClickListener(this));
        }
    }

    private void addTab(String tag, Class<?> page) {
        // The tag is also the indicator label, and the tab's content is an Intent that starts the
        // page activity.
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag).setContent(new Intent(this, page)));
    }
}
