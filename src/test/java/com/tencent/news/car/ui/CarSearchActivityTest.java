/*
 * Exercises the car search screen against a class-wide API server whose data file is generated in
 * before(): 25 serials, of which the first three are hot-ranked. Before each test, pointAtServer
 * re-aims the plugin and empties both the search history and the stored hot cars, so the screen
 * starts from the server's hot ranking. Tests type or submit keywords and poll adapter counts with
 * waitFor. Holding server answers or switching the base URL checks that stale answers are dropped,
 * that blank keywords send no request, and that errors offer a retry.
 */
package com.tencent.news.car.ui;

import static com.tencent.news.car.CarApiServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.news.car.CarApiServerRule;
import com.tencent.news.car.R;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.list.CarSearchHistoryAdapter;
import com.tencent.news.car.list.HotSearchAdapter;
import com.tencent.news.car.model.Car;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CarSearchActivityTest {

    /** Serves 25 serials "Sedan 1".."Sedan 25" (two result pages); the first three are in the hot ranking. */
    @ClassRule
    public static final CarApiServerRule server = new CarApiServerRule() {
        // Builds the data file, hands its path to the parent's start-up through the carapi.data
        // property, then clears the property again.
        @Override
        protected void before() throws Throwable {
            StringBuilder serials = new StringBuilder();
            for (int i = 1; i <= 25; i++) {
                // For i = 2 this appends {"serialId":"102","serialName":"Sedan
                // 2","f":{},"hotRank":2,"lastRank":2}. From i = 4 on the rank fields are left out,
                // so only Sedan 1..3 are ranked.
                serials.append(i > 1 ? "," : "").append("{\"serialId\":\"").append(100 + i).append("\",\"serialName\":\"Sedan ")
                        .append(i).append("\",\"f\":{}").append(i <= 3 ? ",\"hotRank\":" + i + ",\"lastRank\":" + (4 - i) : "").append('}');
            }
            File data = File.createTempFile("carapi-search", ".json");
            data.deleteOnExit();
            Files.write(data.toPath(), ("{\"serials\":[" + serials + "],\"brands\":[],\"discounts\":[],\"conditions\":{\"level\":[]}}")
                    .getBytes(StandardCharsets.UTF_8));
            System.setProperty("carapi.data", data.getPath());
            super.before();
            System.clearProperty("carapi.data");
        }
    };
    /**
     * Kept so a test can pause and resume the same activity instance.
     */
    private ActivityController<CarSearchActivity> controller;
    private CarSearchActivity activity;

    @Before
    public void pointAtServer() {
        server.pointPluginHere();
        CarCityApi.clearHistory();
        // Saving an empty hot-car list clears any stored ranking, so the hot list has to come from
        // the server.
        CarCityApi.saveHotCars(Arrays.<Car>asList());
    }

    private void open() {
        controller = Robolectric.buildActivity(CarSearchActivity.class).setup();
        activity = controller.get();
    }

    private ListAdapter list(int id) {
        return ((ListView) activity.findViewById(id)).getAdapter();
    }

    /**
     * Unwraps the header and footer so positions count result rows only.
     */
    private ListAdapter results() {
        return ((HeaderViewListAdapter) activity.resultListView.getAdapter()).getWrappedAdapter();
    }

    private static String name(ListAdapter adapter, int position) {
        return ((Car) adapter.getItem(position)).getSerialName();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Sets the text, then fires the IME search action, which is the same path as the keyboard's
     * search key.
     */
    private void search(String keyword) {
        activity.keywordEdit.setText(keyword);
        activity.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void typingShowsTheServersSuggestions() throws InterruptedException {
        open();
        // Only the text changes, with no search action, so the suggestions come from typing alone;
        // the lowercase "sedan 2" still matches "Sedan 2".
        activity.keywordEdit.setText("sedan 2");

        waitFor(() -> list(R.id.search_car_hint_list).getCount() == 7); // Sedan 2 and Sedan 20..25
        assertEquals("Sedan 2", name(list(R.id.search_car_hint_list), 0));
        assertEquals(View.VISIBLE, visibility(R.id.search_car_hint_list));
        assertEquals(View.GONE, visibility(R.id.search_car_history_layout));
    }

    @Test
    public void searchShowsAPageAndLoadMoreAppendsUntilTheTotal() throws InterruptedException {
        open();
        search("sedan");
        // One page holds 20 of the 25 matches.
        waitFor(() -> results().getCount() == 20);
        assertEquals(View.VISIBLE, visibility(R.id.search_car_result_frame));
        assertEquals(View.VISIBLE, activity.resultListView.getVisibility());

        HeaderViewListAdapter adapter = (HeaderViewListAdapter) activity.resultListView.getAdapter();
        // The footer is the last adapter position, and its first child is the load-more control.
        View foot = ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, activity.resultListView)).getChildAt(0);
        assertEquals(View.VISIBLE, foot.getVisibility());
        foot.performClick();
        // The second page appends rows 21..25 after the first 20, so index 20 is Sedan 21.
        waitFor(() -> results().getCount() == 25);
        assertEquals("Sedan 21", name(results(), 20));
        assertEquals(View.GONE, foot.getVisibility()); // the total is reached: nothing more is offered
    }

    @Test
    public void lateAnswersForAnEarlierKeywordAreDropped() throws Exception {
        open();
        // Answers are held back until release. Re-pointing the plugin before the second search
        // lets "sedan 1" be answered while the "sedan" request still waits.
        CarApiServerRule.Held held = server.holdAnswers();
        search("sedan");
        server.pointPluginHere();
        search("sedan 1");
        waitFor(() -> results().getCount() == 11); // Sedan 1 and Sedan 10..19
        // Releasing the older answer, which would give 20 rows, must leave the 11 rows of the
        // newer keyword in place.
        held.release();
        assertEquals(11, results().getCount());

        search("sedan");
        waitFor(() -> results().getCount() == 20);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) activity.resultListView.getAdapter();
        // The same race for load-more: a held second page for "sedan" must not be appended to the
        // "sedan 2" results, which stay at 7 rows starting with Sedan 2.
        held = server.holdAnswers();
        ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, activity.resultListView)).getChildAt(0).performClick();
        server.pointPluginHere();
        search("sedan 2");
        waitFor(() -> results().getCount() == 7);
        held.release();
        assertEquals(7, results().getCount());
        assertEquals("Sedan 2", name(results(), 0));
    }

    @Test
    public void aResultTapOpensTheSerialPageAndTheHistoryShowsItOnReturn() throws InterruptedException {
        open();
        search("sedan 7");
        waitFor(() -> results().getCount() == 1);

        // Tapping a result opens the serial page in the web browser activity, and that also
        // records the serial in the search history.
        activity.resultListView.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarWebBrowserActivity.class.getName(), started.getComponent().getClassName());

        // Pause and resume reload the history; clearing the keyword then brings the history layout
        // back with Sedan 7 at the top.
        controller.pause().resume();
        activity.keywordEdit.setText("");
        assertEquals(View.VISIBLE, visibility(R.id.search_car_history_layout));
        assertTrue(list(R.id.search_car_history_list) instanceof CarSearchHistoryAdapter);
        assertEquals("Sedan 7", name(list(R.id.search_car_history_list), 0));
    }

    @Test
    public void theHotRankingShowsWhileTheHistoryIsEmpty() throws InterruptedException {
        open();
        // With history and stored hot cars both empty, the list shows the server's three ranked
        // serials under the hot title, and the clear button is hidden.
        waitFor(() -> list(R.id.search_car_history_list).getCount() == 3);

        assertTrue(list(R.id.search_car_history_list) instanceof HotSearchAdapter);
        assertEquals("Sedan 1", name(list(R.id.search_car_history_list), 0));
        assertEquals(activity.getString(R.string.search_car_hot), ((TextView) activity.findViewById(R.id.search_car_history_tip)).getText().toString());
        assertEquals(View.GONE, visibility(R.id.search_history_clear_empty));
    }

    @Test
    public void deletingOneHistoryEntryThenClearingAll() throws InterruptedException {
        CarCityApi.saveHistory(Arrays.asList(new Car("101", "Sedan 1"), new Car("102", "Sedan 2")));
        open();
        ListAdapter history = list(R.id.search_car_history_list);
        assertEquals(2, history.getCount());

        ListView historyList = (ListView) activity.findViewById(R.id.search_car_history_list);
        // The row view comes straight from the adapter, so its delete click updates both the
        // adapter and the stored history: two entries become one, and 102 is left.
        history.getView(0, null, historyList).findViewById(R.id.item_del_icon).performClick();
        assertEquals(1, history.getCount());
        assertEquals("Sedan 2", name(history, 0));
        assertEquals("102", CarCityApi.getHistory().get(0).getSerialId());
        assertEquals(1, CarCityApi.getHistory().size());

        // Clearing everything empties storage, and the list then switches back to the hot-ranking
        // adapter.
        activity.findViewById(R.id.search_history_clear_empty).performClick();
        assertTrue(CarCityApi.getHistory().isEmpty());
        waitFor(() -> list(R.id.search_car_history_list) instanceof HotSearchAdapter);
    }

    @Test
    public void anEmptyOrBlankKeywordStaysOnTheHistoryAndSendsNothing() throws Exception {
        open();
        // A loopback socket that accepts at most one pending connection; carapi.base is aimed at
        // it, so any request the screen made would arrive at accept.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("carapi.base", "http://127.0.0.1:" + listener.getLocalPort());
            // Whitespace-only text keeps the history visible, just as the empty search below does.
            activity.keywordEdit.setText("   ");
            assertEquals(View.VISIBLE, visibility(R.id.search_car_history_layout));
            search("");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, visibility(R.id.search_car_history_layout));
            assertEquals(View.GONE, visibility(R.id.search_car_result_frame));

            // Waits 300 ms for a connection: a timeout is the passing case, while an accepted
            // connection means a request went out.
            listener.setSoTimeout(300);
            try {
                listener.accept().close();
                fail("a request was sent");
            } catch (SocketTimeoutException expected) {
            }
        }
    }

    @Test
    public void aFailingServerShowsTheErrorStateAndRetryLoads() throws InterruptedException {
        open();
        System.setProperty("carapi.base", server.getBaseUrl() + "/down"); // answers 404
        search("sedan");
        View retry = activity.findViewById(R.id.car_loading_retry_btn);
        waitFor(() -> retry.isShown());
        // While the error state is showing, the result list is hidden.
        assertEquals(View.GONE, activity.resultListView.getVisibility());

        // After re-pointing, retry loads the first 20 rows, shows the list again and hides the
        // error layout.
        server.pointPluginHere();
        retry.performClick();
        waitFor(() -> results().getCount() == 20);
        assertEquals(View.VISIBLE, activity.resultListView.getVisibility());
        assertEquals(View.GONE, visibility(R.id.car_loading_error_layout));
    }
}
