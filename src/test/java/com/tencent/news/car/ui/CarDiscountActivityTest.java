/*
 * Drives the discount list screen against an API server rule shared by the class. setUp points the
 * plugin at that server, deletes any cached search config, and seeds brands, discount cities and a
 * current city without discounts. Tests open the activity and poll with waitForRows until the
 * wrapped adapter's serial ids match an expected comma-joined list and the list is shown, which
 * waits out each network load. choose opens a filter drawer and taps one of its rows, and state
 * finds the loading, empty and error views inside the list container.
 */
package com.tencent.news.car.ui;

import static com.tencent.news.car.CarApiServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.news.car.CarApiServerRule;
import com.tencent.news.car.R;
import com.tencent.news.car.api.Base64FileStore;
import com.tencent.news.car.api.CarApiConfig;
import com.tencent.news.car.api.CarCacheStore;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.api.CarJsonParser;
import com.tencent.news.car.model.Ad;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.ConditionItem;
import com.tencent.news.car.model.Discount;
import com.tencent.news.car.model.WebInfo;
import com.tencent.news.car.stub.CarApiServer;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/** Runs against the stand-in server's own data file (14 discounts in five cities). */
@RunWith(RobolectricTestRunner.class)
public class CarDiscountActivityTest {

    /**
     * One server for the whole class; setUp re-points the plugin at it before every test because
     * some tests aim it elsewhere.
     */
    @ClassRule
    public static final CarApiServerRule server = new CarApiServerRule();
    private CarDiscountActivity activity;

    /**
     * The discount flag set here is what separates discount cities from the others when the city
     * map is filtered.
     */
    private static CarCity city(String id, String name, boolean discount) {
        CarCity city = new CarCity(id, name, id);
        city.setDiscount(discount);
        return city;
    }

    /** Brands B: Benz(12), D: VW(1); discount cities B: Beijing(1), S: Shanghai(2); the current city has no discounts. */
    @Before
    public void setUp() {
        server.pointPluginHere();
        new File(CarApiConfig.basePath + "condition").delete(); // the config asset, not a cache another test left
        CarCacheStore.writeBrandList(CarJsonParser.parseBrandModel("{\"data\":{\"B\":[{\"id\":\"12\",\"name\":\"Benz\",\"firstLetter\":\"B\"}],"
                + "\"D\":[{\"id\":\"1\",\"name\":\"VW\",\"firstLetter\":\"D\"}]}}"));
        TreeMap<String, List<CarCity>> cities = new TreeMap<String, List<CarCity>>();
        cities.put("B", Arrays.asList(city("1", "Beijing", true)));
        cities.put("C", Arrays.asList(city("6", "Chengdu", false)));
        cities.put("S", Arrays.asList(city("2", "Shanghai", true)));
        // All three cities go to the filter, but only Beijing and Shanghai carry the discount
        // flag; Chengdu then becomes the current city.
        CarCacheStore.filterDiscountCities(cities);
        CarCityApi.saveCurrentCity(city("6", "Chengdu", false));
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(CarDiscountActivity.class, intent).setup().get();
    }

    private String serials() {
        // The list view wraps its adapter with header and footer, so the wrapped adapter is read
        // to make positions map straight to Discount rows.
        ListAdapter rows = ((HeaderViewListAdapter) activity.pullRefreshListView.getAdapter()).getWrappedAdapter();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            // Joins the ids with commas and no trailing comma, the form every expected string
            // uses.
            ids.append(i > 0 ? "," : "").append(((Discount) rows.getItem(i)).getSserial_id());
        }
        return ids.toString();
    }

    private void waitForRows(String expected) throws InterruptedException {
        // Requires the list to be shown as well as the ids to match, so matching rows behind a
        // loading or error state do not pass.
        waitFor(() -> expected.equals(serials()) && activity.pullRefreshListView.isShown());
    }

    private View state(int id) {
        // Searches only inside the discount list container, so it finds that list's own loading,
        // empty and error views.
        return activity.findViewById(R.id.car_discount_listview).findViewById(id);
    }

    /**
     * Depth-first search that returns the first ListView found at or under view, or null when
     * there is none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** Opens a filter drawer and taps a row of its list; -1 taps the row holding condition id {@code id}. */
    private void choose(int button, int position, String id) {
        activity.findViewById(button).performClick();
        ListView list = listIn(activity.findViewById(R.id.car_discount_filer_view));
        // Runs only when position starts negative. Each pass sets position to the current index on
        // a match, or back to -1, so the loop stops at the first ConditionItem whose id equals id.
        // Example: a match at row 3 sets position to 3 and ends the loop. With no match, position
        // stays -1 and that is the position clicked.
        for (int i = 0; position < 0 && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            position = item instanceof ConditionItem && id.equals(((ConditionItem) item).getId()) ? i : -1;
        }
        list.performItemClick(null, position, position);
    }

    @Test
    public void listsTheCurrentCityOrTheWholeCountryPageByPage() throws InterruptedException {
        // Beijing has discounts, so the list is limited to it: five rows, with no load-more
        // needed.
        CarCityApi.saveCurrentCity(city("1", "Beijing", true));
        open(null);
        waitForRows("109,111,108,104,101");
        assertEquals("Beijing", ((TextView) activity.findViewById(R.id.car_discount_city)).getText().toString());
        // The intent carries no ad extra, so the banner stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.car_discount_ad_iv).getVisibility());

        // Chengdu has no discounts, so the whole country is listed; the first page shows ten of
        // the fourteen discounts.
        CarCityApi.saveCurrentCity(city("6", "Chengdu", false));
        open(null);
        waitForRows("115,112,103,114,113,105,110,106,102,109");
        // The last adapter position is the footer, and its first child is the load-more control;
        // clicking it appends the remaining four rows after the first ten.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) activity.pullRefreshListView.getAdapter();
        ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, activity.pullRefreshListView)).getChildAt(0).performClick();
        waitForRows("115,112,103,114,113,105,110,106,102,109,111,108,104,101");
    }

    @Test
    public void drawerFiltersSendExactlyTheChosenCitySortLevelAndBrand() throws InterruptedException {
        open(null);
        waitForRows("115,112,103,114,113,105,110,106,102,109");

        // Row 2 of the city drawer picks Shanghai. That reloads the list, saves city id 2 as
        // current and sends the city-change broadcast.
        choose(R.id.car_discount_city_layout, 2, null);
        waitForRows("110,106,102");
        waitFor(() -> "2".equals(CarCityApi.getCurrentCity(activity).getCityid()));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("action_car_city_change", broadcasts.get(broadcasts.size() - 1).getAction());

        choose(R.id.car_discount_sort_layout, 3, null); // price, highest first
        waitForRows("102,106,110");
        // -1 makes choose look up the level row whose condition id is "3" instead of using a
        // position. Each filter narrows what the previous one left: three rows, then the same
        // three sorted by price, then two, then one.
        choose(R.id.car_discount_level_layout, -1, "3");
        waitForRows("102,106");
        // Brand row 2 is VW from group D, matching the brand label checked below; row 1 is Benz.
        choose(R.id.car_discount_brand_layout, 2, null);
        waitForRows("102");
        assertEquals("VW", ((TextView) activity.findViewById(R.id.car_discount_brand)).getText().toString());
    }

    @Test
    public void tappingADiscountOpensItsLowPricePage() throws InterruptedException {
        CarCityApi.saveCurrentCity(city("1", "Beijing", true));
        open(null);
        waitForRows("109,111,108,104,101");
        // Position 2 picks serial 108, the third id in 109,111,108, so the page URL carries city 1
        // and serial 108.
        activity.pullRefreshListView.performItemClick(null, 2, 2);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarWebBrowserActivity.class.getName(), next.getComponent().getClassName());
        String url = ((WebInfo) next.getParcelableExtra("com_tencent_news_qqcar_web_info")).getUrl();
        assertTrue(url, url.contains("cityid=1&pid=1&brandid=4&serialid=108&"));
    }

    @Test
    public void anAdShowsAsABannerThatOpensIt() {
        CarCityApi.saveCurrentCity(null); // no city chosen yet
        Ad ad = new Ad();
        ad.setAdUrl("http://carapi.example/ad/new-car.html");
        // The Ad extra makes the banner visible before any list data arrives, and clicking it
        // opens the ad's URL in the web browser activity.
        open(new Intent(RuntimeEnvironment.getApplication(), CarDiscountActivity.class).putExtra("com_tencent_news_qqcar_param_ad", ad));
        View banner = activity.findViewById(R.id.car_discount_ad_iv);
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.performClick();
        WebInfo info = shadowOf(activity).getNextStartedActivity().getParcelableExtra("com_tencent_news_qqcar_web_info");
        assertEquals("http://carapi.example/ad/new-car.html", info.getUrl());
    }

    @Test
    public void anEmptyAnswerShowsTheEmptyText() throws InterruptedException {
        open(null);
        waitForRows("115,112,103,114,113,105,110,106,102,109");
        choose(R.id.car_discount_brand_layout, 1, null); // Benz has no discounts
        // An empty answer shows the empty layout inside the list container, with the tip for a
        // brand without discounts instead of the error layout.
        waitFor(() -> state(R.id.car_loading_empty_layout).isShown());
        assertEquals(activity.getString(R.string.car_discount_none_brand_tip),
                ((TextView) state(R.id.car_loading_empty_tv)).getText().toString());
    }

    @Test
    public void withoutAValidSearchConfigThePageFinishes() {
        File config = new File(CarApiConfig.basePath + "condition");
        // An empty JSON object as the search config makes the activity finish during setup; the
        // finally deletes the file so later tests read the asset again.
        Base64FileStore.writeBase64File(config.getPath(), "{}", false);
        try {
            open(null);
            assertTrue(activity.isFinishing());
        } finally {
            config.delete();
        }
    }

    @Test
    public void aFailingServerShowsTheErrorAndRetryReloads() throws Exception {
        // Starts a second server, points the plugin at it and stops it, which leaves the plugin
        // aimed at a port that no longer answers.
        CarApiServer down = new CarApiServer().start().pointPluginHere();
        down.stop();
        open(null);
        waitFor(() -> state(R.id.car_loading_error_layout).isShown());

        // Retry succeeds only because the plugin is aimed back at the live server first; retrying
        // alone would reach the dead port again.
        server.pointPluginHere();
        state(R.id.car_loading_retry_btn).performClick();
        waitForRows("115,112,103,114,113,105,110,106,102,109");
    }
}
