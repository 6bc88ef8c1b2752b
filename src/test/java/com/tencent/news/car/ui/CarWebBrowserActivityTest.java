/*
 * Covers the web browser activity and the launcher that opens serial pages. The first test loads a
 * WebInfo URL and checks that the title bar's back button steps back through the WebView history
 * before finishing the activity; it also checks that an intent without WebInfo finishes at once.
 * The second checks that startSerialPage moves the chosen serial to the front of the saved
 * history, starts the browser as a new task, and does nothing for an empty serial id.
 */
package com.tencent.news.car.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.launcher.CarPageLauncher;
import com.tencent.news.car.model.Car;
import com.tencent.news.car.model.WebInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarWebBrowserActivityTest {

    @Test
    public void browserLoadsWebInfoUrlAndGoesBackThroughHistoryFirst() {
        WebInfo info = new WebInfo("http://car.example/page");
        info.setTitle("Page");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarWebBrowserActivity.class);
        intent.putExtra("com_tencent_news_qqcar_web_info", info);
        CarWebBrowserActivity activity = Robolectric.buildActivity(CarWebBrowserActivity.class, intent).setup().get();

        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.car_web_webview));
        assertEquals("http://car.example/page", web.getLastLoadedUrl());
        ArrayList<View> back = new ArrayList<View>(); // the title bar's back button
        // Finds the back button by its visible text, searching only within the title bar.
        activity.findViewById(R.id.car_web_title_bar).findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_TEXT);
        // ShadowWebView supplies canGoBack. While it is true, back calls goBack once and the
        // activity stays open; once it is false, the same click finishes the activity.
        web.setCanGoBack(true);
        back.get(0).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        back.get(0).performClick();
        assertTrue(activity.isFinishing());

        // With no WebInfo extra, the activity finishes during setup.
        CarWebBrowserActivity empty = Robolectric.buildActivity(CarWebBrowserActivity.class).setup().get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void startSerialPageKeepsHistoryAndOpensTheSerialPage() {
        Application app = RuntimeEnvironment.getApplication();
        // History starts as Golf, A4. Opening A4 again moves it to the front instead of adding a
        // second entry, so the size stays 2.
        CarCityApi.saveHistory(new ArrayList<Car>(Arrays.asList(new Car("7", "Golf"), new Car("9", "A4"))));

        CarPageLauncher.startSerialPage(app, "9", "A4", "resource_KeywordSearch", true);

        List<Car> history = CarCityApi.getHistory();
        assertEquals(2, history.size());
        assertEquals("9", history.get(0).getSerialId());
        assertEquals("7", history.get(1).getSerialId());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CarWebBrowserActivity.class.getName(), intent.getComponent().getClassName());
        // The page is started from the Application context, and the intent carries
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        WebInfo info = intent.getParcelableExtra("com_tencent_news_qqcar_web_info");
        assertEquals("A4", info.getTitle());
        assertTrue(info.getUrl().contains("serialid=9"));
        assertTrue(info.getUrl().contains("from=resource_KeywordSearch"));

        // An empty serial id starts nothing and leaves the two history entries as they were.
        CarPageLauncher.startSerialPage(app, "", "None", "x", true);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(2, CarCityApi.getHistory().size());
    }
}
