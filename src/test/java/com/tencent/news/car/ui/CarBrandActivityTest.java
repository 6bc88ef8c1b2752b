/*
 * Runs the brand activity against a local test server and checks the brand lists, the letter
 * index, the pinned group header and the serial panel. Setup writes the brand list from an asset
 * into the cache, sets the current city and seeds a serial-list cache entry, then builds the
 * activity and waits for the lettered brand list to fill. Serial lists are fetched from the server
 * on the first tap of a brand; a second tap of the same brand is served from the cache. The
 * activity's fields and the list view's private header are read directly to check state.
 */
package com.tencent.news.car.ui;

import static com.tencent.news.car.CarApiServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.news.car.CarApiServerRule;
import com.tencent.news.car.R;
import com.tencent.news.car.api.Base64FileStore;
import com.tencent.news.car.api.CarCacheStore;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.api.CarJsonParser;
import com.tencent.news.car.model.Brand;
import com.tencent.news.car.model.Car;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.SerialListModel;
import com.tencent.news.car.model.WebInfo;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Brands from the config asset; serials from the stand-in server (VW: 101, 102 by one maker, 103 by another). */
@RunWith(RobolectricTestRunner.class)
public class CarBrandActivityTest {

    /**
     * One server is shared by every test in the class; pointPluginHere in setUp sends the plugin's
     * requests to it.
     */
    @ClassRule
    public static final CarApiServerRule server = new CarApiServerRule();
    private CarBrandActivity activity;

    @Before
    public void setUp() throws InterruptedException {
        server.pointPluginHere();
        CarCacheStore.writeBrandList(CarJsonParser.parseBrandModel(Base64FileStore.readAssetFile("config/car_brand_list.dat")));
        CarCityApi.saveCurrentCity(new CarCity("2", "Shanghai", "2"));
        // Seeds an empty serial model so the first tap still has to reach the server; the wait for
        // "101,102,103" shows that it does.
        CarCacheStore.writeSerialList("2", "1", new SerialListModel(0, null)); // stale: not served
        activity = Robolectric.buildActivity(CarBrandActivity.class).setup().get();
        // Brands load off the main thread, so the test blocks until the lettered list is filled.
        waitFor(() -> !activity.listBrands.isEmpty());
    }

    private static String names(List<Brand> brands) {
        StringBuilder names = new StringBuilder();
        for (Brand brand : brands) {
            names.append(names.length() > 0 ? "," : "").append(brand.getName());
        }
        return names.toString();
    }

    private String serials() {
        StringBuilder ids = new StringBuilder();
        for (Car car : activity.serialCars) {
            ids.append(ids.length() > 0 ? "," : "").append(car.getSerialId());
        }
        return ids.toString();
    }

    /**
     * Row 0 of the brand list is the hot-brand grid; its view is itself an AdapterView, so the
     * click goes to the cell at the given position in that grid.
     */
    private void tapHotBrand(int position) {
        ((AdapterView<?>) activity.brandListView.getAdapter().getView(0, null, activity.brandListView)).performItemClick(null, position, position);
    }

    @Test
    public void listsTheHotAndLetteredBrandsAndALetterJumpsToItsGroup() {
        assertEquals("大众,丰田,本田,宝马,比亚迪,特斯拉", names(activity.gridBrands));
        assertEquals("奥迪,本田,宝马,比亚迪,别克,奔驰,长安,大众,丰田,哈弗,吉利,特斯拉", names(activity.listBrands));
        // The sections are ★ for the hot grid followed by the eight initial letters, nine entries
        // in all.
        assertEquals("[★, A, B, C, D, F, H, J, T]", activity.brandSections.toString());
        assertEquals(1 + 12, activity.brandListView.getCount()); // the hot brand grid is the header row

        View letters = activity.findViewById(R.id.car_brand_letter_view);
        // The letter bar is split into nine equal cells; 2.5/9 of its height is the middle of the
        // third cell, which is "B" after ★ and A.
        float y = letters.getHeight() * 2.5f / 9; // "B"
        letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("B", activity.letterTip.getText().toString());
        assertEquals(View.VISIBLE, activity.letterTip.getVisibility());
        // The jump is posted to the main looper, so it is run before the position is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.brandListView.getFirstVisiblePosition()); // after the header row and "A"
        assertEquals("B", pinnedHeader());

        activity.brandListView.scrollListBy(-1); // 奥迪, the last of "A", comes in at the top
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.brandListView.getFirstVisiblePosition());
        assertEquals("A", pinnedHeader());
    }

    private String pinnedHeader() {
        // The pinned header view is a private field of the list view, read by reflection.
        View header = ReflectionHelpers.getField(activity.brandListView, "headerView");
        return ((TextView) header.findViewById(R.id.brand_item_title_tv)).getText().toString();
    }

    @Test
    public void aBrandOpensThePanelWithItsSerialsFromTheServerThenTheCacheAndASerialOpensItsPage() throws InterruptedException {
        // Hot cell 0 is 大众, which opens the serial panel titled with its name.
        tapHotBrand(0);
        assertTrue(activity.openCarView.opened);
        assertEquals("大众", ((TextView) activity.findViewById(R.id.car_brand_serial_title)).getText().toString());
        waitFor(() -> "101,102,103".equals(serials()));

        // Tapping the panel title closes it and empties the serial adapter.
        activity.findViewById(R.id.car_brand_serial_title).performClick();
        assertFalse(activity.openCarView.opened);
        assertEquals(0, activity.serialAdapter.getCount());

        // Position 8 is 大众: after the header row come 奥迪, 本田, 宝马, 比亚迪, 别克, 奔驰, 长安 at 1 to 7, then
        // 大众 at 8.
        activity.brandListView.performItemClick(null, 8, 8); // 大众 in its letter group
        assertEquals("101,102,103", serials()); // at once: from the cache

        ((AdapterView<?>) activity.findViewById(R.id.car_brand_serial_listview)).performItemClick(null, 1, 1);
        // A serial tap opens the web browser activity, with the serial's name as the WebInfo
        // title.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarWebBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("帕萨特", ((WebInfo) next.getParcelableExtra("com_tencent_news_qqcar_web_info")).getTitle());
    }
}
