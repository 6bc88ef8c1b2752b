/*
 * Tests the find-car form against the API server rule by comparing the result text on screen with
 * the total the server itself gives for the same search parameters. open builds the activity,
 * waits for the result view, then waits for the count of the restored price filter. tap clicks a
 * condition item by its position tag and returns its ConditionItem, and drag sends down, move and
 * up events to the price range bar. The tests cover single-choice rows, price bounds, filters
 * handed to and taken back from the result screen, a missing config and a saved price range.
 */
package com.tencent.news.car.ui;

import static com.tencent.news.car.CarApiServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.car.CarApiServerRule;
import com.tencent.news.car.R;
import com.tencent.news.car.api.Base64FileStore;
import com.tencent.news.car.api.CarApiConfig;
import com.tencent.news.car.api.CarJsonParser;
import com.tencent.news.car.model.CarList;
import com.tencent.news.car.model.ConditionItem;
import com.tencent.news.car.view.rangerbar.RangeBar;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FindCarActivityTest {

    @ClassRule
    public static final CarApiServerRule server = new CarApiServerRule();

    @Before
    public void pointAtServer() {
        server.pointPluginHere();
        new File(CarApiConfig.basePath + "condition").delete(); // the config asset, not a cache another test left
    }

    /** The server's own answer to mod=search&act=searchCar with these params */
    static CarList serverCars(String params) throws Exception {
        // Queries the server directly over HTTP with the search the activity makes, so the
        // expected totals follow the data file instead of being hard-coded.
        try (InputStream in = new URL(server.getBaseUrl() + "/index.php?mod=search&act=searchCar&" + params).openStream()) {
            return CarJsonParser.parseCarList(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static String resultText(Activity a) {
        return ((TextView) a.findViewById(R.id.find_result)).getText().toString();
    }

    private static void expectCount(FindCarActivity a, String params) throws Exception {
        // Adds type=1 to the filters before asking the server. A total of 0 expects the no-car
        // text and a disabled result button; a total of 12 expects the tip formatted with 12 and
        // an enabled button.
        int total = serverCars("type=1&" + params).getTotal();
        waitFor(() -> resultText(a).equals(total > 0 ? a.getString(R.string.find_result_tip, total) : a.getString(R.string.find_result_nocar)));
        assertEquals(total > 0, a.findViewById(R.id.find_result).isEnabled());
    }

    /** FindCarActivity with its conditions shown and the count for its restored filters in */
    private static FindCarActivity open() throws Exception {
        FindCarActivity a = Robolectric.buildActivity(FindCarActivity.class).setup().get();
        // priceParam is read only after the result view becomes visible.
        waitFor(() -> a.findViewById(R.id.find_result).getVisibility() == View.VISIBLE);
        expectCount(a, "price=" + a.priceParam);
        return a;
    }

    /** Taps the item at this position of a condition row; gives its ConditionItem */
    private static ConditionItem tap(Activity a, int rowId, int position) {
        ViewGroup row = (ViewGroup) a.findViewById(rowId);
        for (int i = 0; i < row.getChildCount(); i++) {
            ViewGroup line = (ViewGroup) row.getChildAt(i);
            for (int j = 0; j < line.getChildCount(); j++) {
                View item = line.getChildAt(j);
                // Tags are compared as strings, so an item without a position tag reads "null" and
                // is skipped.
                if (String.valueOf(position).equals(String.valueOf(item.getTag(R.string.car_tag_pos)))) {
                    item.performClick();
                    return (ConditionItem) item.getTag(R.string.car_tag_obj);
                }
            }
        }
        // Fails and names the position instead of returning null.
        throw new AssertionError("no item " + position);
    }

    private static void drag(View bar, float fromX, float toX) {
        // All three events share one timestamp and the bar's vertical middle, so only the x
        // positions differ.
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void conditionsAndPriceShowTheServersCountAndNoCarForNone() throws Exception {
        FindCarActivity a = open();
        tap(a, R.id.find_level_view, 0);
        ConditionItem level = tap(a, R.id.find_level_view, 1);
        ConditionItem config = tap(a, R.id.find_config_view, 1);
        RangeBar bar = (RangeBar) a.findViewById(R.id.find_price_view);
        assertTrue(bar.getWidth() > 0);
        // Drags the right pin from the far right to 30% of the width; the expected form 0-NN means
        // no lower bound and a two-digit upper bound.
        drag(bar, bar.getWidth(), bar.getWidth() * 0.3f);
        assertTrue(a.priceParam, a.priceParam.matches("0-[1-9][0-9]"));
        // a single choice: the second level replaced the first
        expectCount(a, "price=" + a.priceParam + "&level=" + level.getId() + "&config=" + config.getId());
        // The tip is the upper bound followed by the below suffix: for "0-45", substring(2) gives
        // "45".
        assertEquals(a.priceParam.substring(2) + a.getString(R.string.find_price_below),
                ((TextView) a.findViewById(R.id.find_price_tip)).getText().toString());
        // a second tap unchecks the level
        tap(a, R.id.find_level_view, 1);
        expectCount(a, "price=" + a.priceParam + "&config=" + config.getId());

        // Dragging the right pin to the left edge gives 0-1, for which the server has no cars.
        drag(bar, bar.getWidth() * 0.3f, 0);
        assertEquals("0-1", a.priceParam);
        expectCount(a, "price=0-1&config=" + config.getId());
        assertEquals(a.getString(R.string.find_result_nocar), resultText(a));
    }

    @Test
    public void resultButtonOpensResultsWithTheFiltersAndTakesBackLevelCountryTotal() throws Exception {
        FindCarActivity a = open();
        ConditionItem country = tap(a, R.id.find_country_view, 1);
        expectCount(a, "price=" + a.priceParam + "&country=" + country.getId());
        a.findViewById(R.id.find_result).performClick();
        // The result screen is started for a result; its intent carries the price and the tapped
        // country, and no level because none was chosen.
        Intent sent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(FindResultActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals(a.priceParam, sent.getStringExtra("price"));
        assertEquals(country.getId(), ((ConditionItem) sent.getParcelableExtra("country")).getId());
        assertFalse(sent.hasExtra("level"));

        // The returned intent brings level 5 (SUV), the same country and a total of 2, and the
        // form shows 2 as soon as the result is received.
        Intent back = new Intent().putExtra("level", new ConditionItem("5", "SUV")).putExtra("country", country).putExtra("total", 2);
        shadowOf(a).receiveResult(sent, Activity.RESULT_OK, back);
        assertEquals(a.getString(R.string.find_result_tip, 2), resultText(a));
        // the count now asks for the returned level, and the level row has it checked: a tap unchecks it
        tap(a, R.id.find_driver_view, 0);
        expectCount(a, "price=" + a.priceParam + "&country=" + country.getId() + "&level=5&driver=1");
        // Position 4 of the level row holds the returned level 5, so this tap unchecks it.
        assertEquals("5", tap(a, R.id.find_level_view, 4).getId());
        expectCount(a, "price=" + a.priceParam + "&country=" + country.getId() + "&driver=1");
    }

    @Test
    public void withoutAValidSearchConfigTheFormShowsThePriceAlone() throws Exception {
        File config = new File(CarApiConfig.basePath + "condition");
        // An empty JSON object as the config leaves the level row with no items, yet open still
        // finds the result view and a price count; the finally deletes the file.
        Base64FileStore.writeBase64File(config.getPath(), "{}", false);
        try {
            FindCarActivity a = open();
            assertEquals(0, ((ViewGroup) a.findViewById(R.id.find_level_view)).getChildCount());
        } finally {
            config.delete();
        }
    }

    @Test
    public void savedPriceRangeComesBackOnTheNextVisit() throws Exception {
        FindCarActivity a = open();
        RangeBar bar = (RangeBar) a.findViewById(R.id.find_price_view);
        // Moving the left pin from the left edge to 20% of the width sets a two-digit lower bound
        // with no upper bound.
        drag(bar, 0, bar.getWidth() * 0.2f);
        String price = a.priceParam;
        assertTrue(price, price.matches("[1-9][0-9]-0"));
        // Finishing this activity keeps the range, so the next activity opens with the same
        // priceParam.
        a.finish();

        FindCarActivity b = open();
        assertEquals(price, b.priceParam);
        RangeBar bar2 = (RangeBar) b.findViewById(R.id.find_price_view);
        // Moving the right pin to 90% adds an upper bound to the restored range, so "20-0" would
        // become "20-" followed by that bound.
        drag(bar2, bar2.getWidth(), bar2.getWidth() * 0.9f);
        // the left pin stayed where it was saved
        assertTrue(b.priceParam, b.priceParam.startsWith(price.replace("-0", "-")));
    }

    @Test
    public void updatePriceTextReadsZeroAndTheLastStopAsNoBound() throws Exception {
        FindCarActivity a = open();
        // 0 on the left and 150 (the last stop) on the right both mean no bound and are written as
        // 0: 0-150 gives 0-0 and 30-150 gives 30-0, while other values pass through unchanged.
        a.updatePriceText(10, 20);
        assertEquals("10-20", a.priceParam);
        a.updatePriceText(0, 150);
        assertEquals("0-0", a.priceParam);
        a.updatePriceText(0, 30);
        assertEquals("0-30", a.priceParam);
        a.updatePriceText(30, 150);
        assertEquals("30-0", a.priceParam);
    }
}
