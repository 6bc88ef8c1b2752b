/*
 * Checks the city picker screen under Robolectric. Each test writes its own grouped city list into
 * the cache store, builds the activity, and pumps the main looper until the adapter fills. Tests
 * then read the flattened adapter rows, the letter index and the overlay, or they tap rows and
 * letters. assertChose checks the three effects of a choice together: the saved current city, the
 * last broadcast and the activity finishing.
 */
package com.tencent.news.car.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarCacheStore;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.model.CarCacheModel;
import com.tencent.news.car.model.CarCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class CarCityListActivityTest {

    /**
     * Copies the varargs into a new ArrayList, so each group gets a mutable list of its own
     * instead of the fixed-size view that Arrays.asList returns.
     */
    private static List<CarCity> cities(CarCity... cities) {
        return new ArrayList<CarCity>(Arrays.asList(cities));
    }

    /** Writes a city config of its own, opens the list and waits for it to be built. */
    private CarCityListActivity open() throws InterruptedException {
        // A TreeMap iterates its keys sorted (B, HOT, S), yet the expected rows put the HOT group
        // first, so that order must come from the activity and not from the map.
        TreeMap<String, List<CarCity>> groups = new TreeMap<String, List<CarCity>>();
        // Beijing and Shanghai appear both in HOT and in their letter groups, and the expected
        // name list keeps both copies, so rows are not merged by city id.
        groups.put("HOT", cities(new CarCity("1", "Beijing", "10"), new CarCity("2", "Shanghai", "20")));
        groups.put("B", cities(new CarCity("1", "Beijing", "10"), new CarCity("5", "Baoding", "11")));
        groups.put("S", cities(new CarCity("2", "Shanghai", "20"), new CarCity("6", "Shenzhen", "19"), new CarCity("7", "Suzhou", "12")));
        CarCacheModel<TreeMap<String, List<CarCity>>> model = new CarCacheModel<TreeMap<String, List<CarCity>>>();
        model.setData(groups);
        // The activity builds its list from this cache, so the write must succeed first; a false
        // return stops the test here instead of at an empty adapter.
        assertTrue(CarCacheStore.writeCarCityList(model));

        CarCityListActivity activity = Robolectric.buildActivity(CarCityListActivity.class).setup().get();
        // The adapter fills after setup returns, so the loop sleeps 10 ms and drains the main
        // looper up to 200 times (about two seconds). It stops at the first non-empty count; if
        // the adapter never fills, the test fails on its own assertions.
        for (int i = 0; i < 200 && activity.cityAdapter.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * Only the last broadcast is compared, so earlier broadcasts in the same run don't matter; an
     * empty broadcast list throws instead of failing the assertion.
     */
    private static void assertChose(CarCityListActivity activity, String cityId) {
        assertEquals(cityId, CarCityApi.getCurrentCity(activity).getCityid());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("action_car_city_change", broadcasts.get(broadcasts.size() - 1).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsCountryAndHotCitiesFirstThenTheLetterGroups() throws InterruptedException {
        CarCityListActivity activity = open();

        StringBuilder names = new StringBuilder();
        for (int i = 0; i < activity.cityAdapter.getCount(); i++) {
            names.append(activity.cityAdapter.getCityAt(i).getCityname()).append(',');
        }
        // Row order is the country-wide entry from the string resource, then HOT's two cities,
        // then groups B and S; the header view is not one of the adapter's rows.
        assertEquals(activity.getString(R.string.car_city_country) + ",Beijing,Shanghai,Beijing,Baoding,Shanghai,Shenzhen,Suzhou,",
                names.toString());
        // The index has one letter per group in the same order, with an escaped label in place of
        // the HOT key.
        assertEquals(Arrays.asList("\u70ed", "B", "S"), activity.letters);
        assertEquals(View.GONE, activity.loadingView.getVisibility());
    }

    @Test
    public void tappingACitySavesItBroadcastsAndCloses() throws InterruptedException {
        CarCityListActivity activity = open();

        // position 0 is the header, 1 the country-wide entry; group B holds positions 4 and 5
        activity.listView.performItemClick(null, 5, 5);

        // Position 5 is Baoding, the second city of group B, so its id "5" must be the saved one.
        assertChose(activity, "5");
    }

    @Test
    public void tappingTheHeaderChoosesTheCurrentCity() throws InterruptedException {
        // Saved before the activity opens so the header shows it; tapping position 0 then chooses
        // this city and not a list row.
        CarCityApi.saveCurrentCity(new CarCity("6", "Shenzhen", "19"));
        CarCityListActivity activity = open();
        assertEquals("Shenzhen", ((TextView) activity.findViewById(R.id.car_city_header_loc_city_tv)).getText().toString());

        activity.listView.performItemClick(null, 0, 0);

        assertChose(activity, "6");
    }

    @Test
    public void aLetterJumpsToItsGroup() throws InterruptedException {
        CarCityListActivity activity = open();

        // a finger on the last of the three letters: 热, B, S
        int height = activity.letterView.getHeight();
        assertTrue(height > 0);
        // Three letters share the height, so y = height * 5 / 6 is the middle of the third slot:
        // for a height of 600, y is 500, inside the band 400..600.
        activity.letterView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, height * 5 / 6, 0));

        // Group S starts at row 6: header 0, country 1, HOT 2-3, B 4-5.
        assertEquals(6, activity.listView.getSelectedItemPosition());
        assertEquals("S", activity.overlayView.getText().toString());
    }
}
