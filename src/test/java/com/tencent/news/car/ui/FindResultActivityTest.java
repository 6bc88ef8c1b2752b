package com.tencent.news.car.ui;

import static com.tencent.news.car.CarApiServerRule.waitFor;
import static com.tencent.news.car.ui.FindCarActivityTest.serverCars;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.news.car.CarApiServerRule;
import com.tencent.news.car.R;
import com.tencent.news.car.api.Base64FileStore;
import com.tencent.news.car.api.CarApiConfig;
import com.tencent.news.car.model.Car;
import com.tencent.news.car.model.CarList;
import com.tencent.news.car.model.ConditionItem;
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

@RunWith(RobolectricTestRunner.class)
public class FindResultActivityTest {

    @ClassRule
    public static final CarApiServerRule server = FindCarActivityTest.server;

    @Before
    public void pointAtServer() {
        new FindCarActivityTest().pointAtServer();
    }

    private static FindResultActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindResultActivity.class).putExtra("price", "0-0");
        return Robolectric.buildActivity(FindResultActivity.class, intent).setup().get();
    }

    /** Waits until the list shows these cars, in this order */
    private static void expectList(FindResultActivity r, CarList expected) throws InterruptedException {
        waitFor(() -> {
            ListAdapter adapter = ((HeaderViewListAdapter) r.listView.getAdapter()).getWrappedAdapter();
            if (adapter.getCount() != expected.getData().size()) {
                return false;
            }
            for (int i = 0; i < adapter.getCount(); i++) {
                if (!((Car) adapter.getItem(i)).getSerialId().equals(expected.getData().get(i).getSerialId())) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Opens the drawer of this tab and taps the value at this position; gives the value */
    private static ConditionItem choose(FindResultActivity r, int tabId, int position) {
        r.findViewById(tabId).performClick();
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) r.findViewById(R.id.search_result_filer_view)).getChildAt(0)).getChildAt(0);
        ConditionItem item = (ConditionItem) list.getItemAtPosition(position);
        list.performItemClick(null, position, position);
        return item;
    }

    @Test
    public void listsPagesRefiltersAndOpensASerial() throws Exception {
        FindResultActivity r = open();
        CarList page1 = serverCars("type=2&price=0-0&sortby=1&page=1&pagesize=15");
        CarList page2 = serverCars("type=2&price=0-0&sortby=1&page=2&pagesize=15");
        assertTrue(page2.getData().size() > 0);
        expectList(r, page1);

        HeaderViewListAdapter adapter = (HeaderViewListAdapter) r.listView.getAdapter();
        ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, r.listView)).getChildAt(0).performClick();
        page1.getData().addAll(page2.getData());
        expectList(r, page1);

        ConditionItem level = choose(r, R.id.find_result_level_layout, 5);
        String params = "type=2&price=0-0&page=1&pagesize=15&level=" + level.getId();
        expectList(r, serverCars(params + "&sortby=1"));
        ConditionItem country = choose(r, R.id.find_result_country_layout, 2);
        params += "&country=" + country.getId();
        expectList(r, serverCars(params + "&sortby=1"));
        ConditionItem sort = choose(r, R.id.find_result_sort_layout, 2);
        CarList sorted = serverCars(params + "&sortby=" + sort.getId());
        assertTrue(sorted.getData().size() > 1);
        expectList(r, sorted);

        r.listView.performItemClick(null, 1, 1);
        Intent serial = shadowOf(r).getNextStartedActivity();
        assertEquals(CarWebBrowserActivity.class.getName(), serial.getComponent().getClassName());
        WebInfo info = serial.getParcelableExtra("com_tencent_news_qqcar_web_info");
        assertTrue(info.getUrl().contains(sorted.getData().get(1).getSerialId()));

        r.finish();
        Intent back = shadowOf(r).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        assertEquals(level.getId(), ((ConditionItem) back.getParcelableExtra("level")).getId());
        assertEquals(country.getId(), ((ConditionItem) back.getParcelableExtra("country")).getId());
        assertEquals(sorted.getTotal(), back.getIntExtra("total", -1));
    }

    @Test
    public void aLateNextPageOfTheFilterBeforeIsDropped() throws Exception {
        FindResultActivity r = open();
        expectList(r, serverCars("type=2&price=0-0&sortby=1&page=1&pagesize=15"));
        CarApiServerRule.Held held = server.holdAnswers();
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) r.listView.getAdapter();
        ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, r.listView)).getChildAt(0).performClick();
        server.pointPluginHere();
        ConditionItem level = choose(r, R.id.find_result_level_layout, 5);
        CarList levelCars = serverCars("type=2&price=0-0&sortby=1&page=1&pagesize=15&level=" + level.getId());
        expectList(r, levelCars);
        held.release();
        expectList(r, levelCars);
    }

    @Test
    public void finishesAtOnceWithoutAValidSearchConfig() {
        File cache = new File(CarApiConfig.basePath + "condition");
        Base64FileStore.writeBase64File(cache.getPath(), "{\"version\":\"1\",\"data\":{\"level\":[]}}", false);
        try {
            assertTrue(open().isFinishing());
        } finally {
            cache.delete();
        }
    }

    @Test
    public void aFailingServerShowsTheErrorState() throws Exception {
        System.setProperty(CarApiServer.BASE_PROPERTY, server.getBaseUrl() + "/gone");
        try {
            FindResultActivity r = open();
            View error = r.findViewById(R.id.car_loading_error_layout);
            waitFor(() -> error.getVisibility() == View.VISIBLE && error.isShown());
        } finally {
            server.pointPluginHere();
        }
    }
}
