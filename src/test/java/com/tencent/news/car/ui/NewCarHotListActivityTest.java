package com.tencent.news.car.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.news.car.CarApiServerRule;
import com.tencent.news.car.R;
import com.tencent.news.car.api.CarApiConfig;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.model.Ad;
import com.tencent.news.car.model.Car;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.ConditionItem;
import com.tencent.news.car.model.WebInfo;
import com.tencent.news.car.view.CarDiscountFilterDialog;
import com.tencent.news.car.view.CarPriceFilterDialog;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Ranked by the stand-in server's view counts; the price bands and levels come from the config asset. */
@RunWith(RobolectricTestRunner.class)
public class NewCarHotListActivityTest {

    @ClassRule
    public static final CarApiServerRule server = new CarApiServerRule();
    private NewCarHotListActivity activity;

    private String ranking() {
        HeaderViewListAdapter rows = (HeaderViewListAdapter) activity.listView.getAdapter();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < rows.getWrappedAdapter().getCount(); i++) {
            Car car = (Car) rows.getItem(i);
            ids.append(i > 0 ? "," : "").append(car.getOrder()).append(':').append(car.getSerialId());
        }
        return ids.toString();
    }

    private void waitForRanking(String expected) throws InterruptedException {
        for (int i = 0; i < 500 && !expected.equals(ranking()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(expected, ranking());
    }

    /** Taps a row of the dialog's own list, as a user does, and checks that the dialog closes. */
    private void choose(int filter, int position) {
        activity.findViewById(filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.car_discount_filter_list);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /** A dialog given rows, then none, shows no row: none is left to tap. */
    @Test
    public void filterDialogsGivenNoItemsKeepNoOldRows() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<ConditionItem> two = Arrays.asList(new ConditionItem("1", "A"), new ConditionItem("2", "B"));
        CarPriceFilterDialog price = new CarPriceFilterDialog(host, "1");
        price.setItems(two);
        price.setItems(null);
        CarDiscountFilterDialog discount = new CarDiscountFilterDialog(host, "1");
        discount.setItems(two);
        discount.setItems(new ArrayList<ConditionItem>());
        for (Dialog dialog : new Dialog[] {price, discount}) {
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ((ListView) dialog.findViewById(R.id.car_discount_filter_list)).getChildCount());
        }
    }

    @Test
    public void anAdShowsAsABannerThatOpensIt() {
        server.pointPluginHere();
        CarCityApi.saveCurrentCity(null); // no city chosen yet
        Ad ad = new Ad();
        ad.setAdUrl("http://carapi.example/ad/hot.html");
        activity = Robolectric.buildActivity(NewCarHotListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NewCarHotListActivity.class).putExtra("com_tencent_news_qqcar_param_ad", ad)).setup().get();
        activity.findViewById(R.id.hot_list_ad_iv).performClick();
        WebInfo info = shadowOf(activity).getNextStartedActivity().getParcelableExtra("com_tencent_news_qqcar_web_info");
        assertEquals("http://carapi.example/ad/hot.html", info.getUrl());
    }

    @Test
    public void ranksTheServersSerialsPageByPageAndReloadsForAPriceAndLevel() throws InterruptedException {
        server.pointPluginHere();
        new File(CarApiConfig.basePath + "condition").delete(); // the config asset, not a cache another test left
        CarCityApi.saveCurrentCity(new CarCity("1", "Beijing", "1"));
        activity = Robolectric.buildActivity(NewCarHotListActivity.class).setup().get();
        String firstPage = "1:101,2:110,3:104,4:113,5:114,6:108,7:102,8:103,9:105,10:106";
        waitForRanking(firstPage);

        HeaderViewListAdapter rows = (HeaderViewListAdapter) activity.listView.getAdapter();
        ((ViewGroup) rows.getView(rows.getCount() - 1, null, activity.listView)).getChildAt(0).performClick();
        waitForRanking(firstPage + ",11:112,12:109,13:111,14:115,15:116,16:107,17:117");

        choose(R.id.hot_list_price, 2); // 10-20万: the serials whose price span meets it
        waitForRanking("1:101,2:110,3:104,4:113,5:102,6:105,7:106,8:112,9:111,10:107");
        choose(R.id.hot_list_level, 2); // 紧凑型车
        waitForRanking("1:101,2:110,3:104");
        assertEquals("10-20万", ((TextView) activity.findViewById(R.id.hot_list_price)).getText().toString());
        assertEquals("紧凑型车", ((TextView) activity.findViewById(R.id.hot_list_level)).getText().toString());
    }
}
