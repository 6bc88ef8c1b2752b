package com.tencent.news.car.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.news.car.CarApiServerRule;
import com.tencent.news.car.R;
import com.tencent.news.car.api.CarApiConfig;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.model.Car;
import com.tencent.news.car.model.CarCity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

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
