package com.tencent.news.car.view;

import static com.tencent.news.car.CarApiServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.news.car.CarApiServerRule;
import com.tencent.news.car.R;
import com.tencent.news.car.api.Base64FileStore;
import com.tencent.news.car.api.CarCacheStore;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.api.CarJsonParser;
import com.tencent.news.car.model.CarCacheModel;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.EntryItem;
import com.tencent.news.car.model.SearchConfig;
import com.tencent.news.car.model.Version;
import com.tencent.news.car.model.WebInfo;
import com.tencent.news.car.ui.AllCarsActivity;
import com.tencent.news.car.ui.CarDiscountActivity;
import com.tencent.news.car.ui.CarWebBrowserActivity;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Against the stand-in server's data: Beijing (1) has discounts up to version 5, Chengdu (6) none; mall version 2 reminds. */
@RunWith(RobolectricTestRunner.class)
public class CarChannelContentViewTest {

    @ClassRule
    public static final CarApiServerRule server = new CarApiServerRule();
    private Activity host;
    private CarChannelContentView channel;

    @Before
    public void setUp() {
        server.pointPluginHere();
        CarCityApi.saveCurrentCity(city("1", "Beijing", true));
    }

    /** An answer still under way lands in its own test, not in the next one's settings. */
    @After
    public void settle() throws InterruptedException {
        CarApiServerRule.settle();
    }

    private static CarCity city(String id, String name, boolean discount) {
        CarCity city = new CarCity(id, name, id);
        city.setDiscount(discount);
        return city;
    }

    private void open() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        channel = new CarChannelContentView(host);
        host.setContentView(channel);
    }

    private void waitForServerEntries() throws InterruptedException {
        waitFor(() -> channel.entranceAdapter.getCount() == 3);
    }

    private String names() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < channel.entranceAdapter.getCount(); i++) {
            names.append(((EntryItem) channel.entranceAdapter.getItem(i)).getName()).append(',');
        }
        return names.toString();
    }

    private boolean dot(int position) {
        View row = channel.entranceAdapter.getView(position, null, channel.entranceGrid);
        return row.findViewById(R.id.entry_car_tip_iv).getVisibility() == View.VISIBLE;
    }

    private Intent tap(int position) {
        channel.entranceGrid.performItemClick(null, position, position);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void showsOwnEntriesBeforeTheServerAnswersAndTheServersAfter() throws InterruptedException {
        open();
        assertEquals("Beijing", channel.cityText.getText().toString());
        assertEquals(host.getString(R.string.car_discount_title) + "," + host.getString(R.string.car_all_cars_title) + ",", names());

        waitForServerEntries();
        assertEquals("降价,贷款买车,汽车商城,", names());
    }

    @Test
    public void newerDiscountVersionShowsTheDotAndATapClearsIt() throws InterruptedException {
        open();
        waitForServerEntries();
        assertTrue(dot(0));
        assertFalse(dot(1));
        assertTrue(dot(2));
        assertEquals(5, CarCityApi.getLocalDiscountVersion(city("1", "Beijing", true)).getVersion());

        Intent intent = tap(0);
        assertEquals(CarDiscountActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("param_is_discount", false));
        assertTrue(intent.hasExtra("com_tencent_news_qqcar_param_ad"));
        assertFalse(dot(0));
        assertFalse(CarCityApi.getLocalDiscountVersion(city("1", "Beijing", true)).getRemind());
    }

    @Test
    public void cityChangeBroadcastRefreshesTheDotsForTheNewCity() throws InterruptedException {
        CarCityApi.saveCurrentCity(city("6", "Chengdu", false));
        open();
        waitForServerEntries();
        assertFalse(dot(0));

        CarCityApi.saveCurrentCity(city("1", "Beijing", true));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action_car_city_change"));
        waitFor(() -> dot(0));
        assertEquals("Beijing", channel.cityText.getText().toString());
    }

    @Test
    public void aTapOnEachKindOfEntryOpensItsPage() throws InterruptedException {
        open();
        Intent allCars = tap(1);
        assertEquals(AllCarsActivity.class.getName(), allCars.getComponent().getClassName());

        waitForServerEntries();
        Intent loan = tap(1);
        assertEquals(CarWebBrowserActivity.class.getName(), loan.getComponent().getClassName());
        WebInfo webInfo = loan.getParcelableExtra("com_tencent_news_qqcar_web_info");
        assertEquals("http://carapi.example/loan.html", webInfo.getUrl());
        assertEquals("贷款买车", webInfo.getTitle());

        assertTrue(dot(2));
        tap(2);
        assertFalse(dot(2));
        assertFalse(CarCityApi.getLocalMallVersion().getRemind());
    }

    @Test
    public void cachesAreReplacedByAnAnswerWithDataAndKeptByOneWithout() throws InterruptedException {
        CarCacheModel<SearchConfig> config = CarJsonParser.parseSearchConfigModel(Base64FileStore.readAssetFile("config/car_condition.dat"));
        config.setVersion("1");
        assertTrue(CarCacheStore.writeConditionConfig(config));
        assertTrue(CarCacheStore.writeBrandList(CarJsonParser.parseBrandModel(
                "{\"version\":\"1\",\"data\":{\"X\":[{\"id\":\"99\",\"name\":\"X\",\"firstLetter\":\"X\"}]}}")));
        open();
        waitFor(() -> "3".equals(CarCacheStore.readConditionConfig().getVersion())
                && "3".equals(CarCacheStore.readBrandList().getVersion()));
        assertFalse(CarCacheStore.readBrandList().getData().containsKey("X"));

        DLHttpDataRequest conditions = new DLHttpDataRequest();
        conditions.setTag("car_search_condition");
        channel.onHttpRecvOK(conditions, "{\"version\":\"9\",\"updateTime\":1}");
        DLHttpDataRequest brands = new DLHttpDataRequest();
        brands.setTag("car_brand_list");
        channel.onHttpRecvOK(brands, "{\"version\":\"9\",\"updateTime\":1}");
        assertEquals("3", CarCacheStore.readConditionConfig().getVersion());
        assertEquals("3", CarCacheStore.readBrandList().getVersion());
    }

    private static String version(String version, boolean remind) {
        return "{\"version\":\"" + version + "\",\"remind\":" + remind + ",\"forceOperation\":1}";
    }

    @Test
    public void versionRules() {
        CarCity beijing = city("1", "Beijing", true);
        CarCityApi.saveDiscountVersion("1", CarJsonParser.parseVersion(version("3", true)));
        CarCityApi.saveLoanVersion(CarJsonParser.parseVersion(version("5", false)));
        CarCityApi.saveMallVersion(CarJsonParser.parseVersion(version("2", true)));
        channel = new CarChannelContentView(RuntimeEnvironment.getApplication());
        CarHomeDotTipsResponse response = new CarHomeDotTipsResponse(channel);
        response.refreshCurrentCityDotInfo();
        DLHttpDataRequest request = new DLHttpDataRequest();
        request.setTag("car_home_dot_tips");

        // equal discount keeps the local remind; newer loan is saved; older mall is shown, not saved
        response.onHttpRecvOK(request, "{\"discountVersion\":" + version("3", false) + ",\"carLoanVersion\":" + version("7", true)
                + ",\"carMallVersion\":" + version("1", false) + "}");
        assertTrue(channel.discountVersion.getRemind());
        assertEquals(7, CarCityApi.getLocalLoanVersion().getVersion());
        assertTrue(CarCityApi.getLocalLoanVersion().getRemind());
        assertEquals(1, channel.mallVersion.getVersion());
        assertEquals(2, CarCityApi.getLocalMallVersion().getVersion());
        assertTrue(CarCityApi.getLocalMallVersion().getRemind());

        // a missing version is the local one
        response.onHttpRecvOK(request, "{\"carLoanVersion\":" + version("7", true) + ",\"carMallVersion\":" + version("2", true) + "}");
        assertEquals(3, channel.discountVersion.getVersion());
        assertTrue(channel.discountVersion.getRemind());
        assertEquals(3, CarCityApi.getLocalDiscountVersion(beijing).getVersion());
    }
}
