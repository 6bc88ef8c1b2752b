/*
 * Checks model logic that does not need a server: when a version asks for tips, how search configs
 * are ordered, how counts are cut to 万 (ten thousands), and whether Car and HomeDataInfo keep
 * their fields through a Parcel. Version models come from the JSON parser, so these tests also
 * depend on how it maps fields. Parcel round trips write a value, rewind the parcel and read it
 * back with the type's CREATOR.
 */
package com.tencent.news.car.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.tencent.news.car.api.CarJsonParser;
import com.tencent.news.car.api.WanFormatter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    /**
     * Builds the version JSON from the three inputs so each case in the table below differs from
     * the others in one field.
     */
    private static boolean showTips(boolean hasDiscount, int forceOperation, boolean remind) {
        return CarJsonParser.parseVersion("{\"version\":\"1\",\"hasDiscount\":" + hasDiscount
                + ",\"forceOperation\":" + forceOperation + ",\"remind\":" + remind + "}").showTips();
    }

    /**
     * The parcel must be rewound to position 0 after writing, or the creator would read from the
     * end and get no data; it is recycled once the copy is made.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void versionShowsTipsByForceOperation() {
        // Cases pinned here: no tips without a discount or with forceOperation 0 or 3; with 1 the
        // remind flag decides; with 2 tips show even when remind is false.
        assertFalse(showTips(true, 0, true));
        assertTrue(showTips(true, 1, true));
        assertFalse(showTips(true, 1, false));
        assertTrue(showTips(true, 2, false));
        assertFalse(showTips(true, 3, true));
        assertFalse(showTips(false, 2, true));
    }

    @Test
    public void sortConfigsMovesLongNamesToTheEnd() {
        SearchConfig config = new SearchConfig();
        ArrayList<ConditionItem> items = new ArrayList<>();
        for (String name : Arrays.asList("ABS", "Sunroof", "Cruise", "GPS nav")) {
            items.add(new ConditionItem(name, name));
        }
        config.setConfig(items);
        config.sortConfigs();
        ArrayList<String> names = new ArrayList<>();
        for (ConditionItem item : config.getConfig()) {
            names.add(item.getName());
        }
        // The order checked after sortConfigs is ABS, GPS nav, Cruise, Sunroof, whatever the input
        // order.
        assertEquals(Arrays.asList("ABS", "GPS nav", "Cruise", "Sunroof"), names);
    }

    @Test
    public void wanFormatterCutsToTenThousands() {
        // 123456 / 10000 = 12.3456 gives "12.34万", which is cut, not rounded; 12345 gives 1.2345,
        // "1.23万"; 1234 is under ten thousand and stays as it is.
        assertEquals("12.34万", WanFormatter.formatTenThousand("123456"));
        assertEquals("1.23万", WanFormatter.formatTenThousand("12345"));
        assertEquals("1234", WanFormatter.formatTenThousand("1234"));
    }

    @Test
    public void carSurvivesParcel() {
        // Booleans and the negative upordown are included because they are the fields most easily
        // lost in parcel writes.
        Car car = new Gson().fromJson("{\"serialId\":\"7\",\"serialName\":\"Golf\",\"isHot\":true,\"isPromote\":true,"
                + "\"askPriceUrl\":\"http://a\",\"upordown\":-1}", Car.class);
        Car copy = roundTrip(car, Car.CREATOR);
        assertEquals("Golf", copy.getSerialName());
        assertTrue(copy.isHot());
        assertTrue(copy.isPromote());
        assertEquals("http://a", copy.getAskPriceUrl());
        assertEquals(-1, copy.getUpordown());
    }

    @Test
    public void homeDataInfoSurvivesParcel() {
        // The discount version matches the showTips true case in the table above (discount,
        // forceOperation 1, remind true), so the copy must still show tips after the round trip.
        HomeDataInfo info = CarJsonParser.parseHomeDataInfo("{\"retcode\":0,\"discountVersion\":{\"version\":\"4\",\"remind\":true,"
                + "\"forceOperation\":1,\"hasDiscount\":true},\"ad\":{\"adUrl\":\"http://ad\"},"
                + "\"entryModel\":{\"list\":[{\"name\":\"Loan\",\"iconUrl\":\"http://i\"}]}}");
        HomeDataInfo copy = roundTrip(info, HomeDataInfo.CREATOR);
        assertEquals(4, copy.getDiscountVersion().getVersion());
        assertTrue(copy.getDiscountVersion().showTips());
        assertEquals("http://ad", copy.getAd().getAdUrl());
        assertEquals("Loan", copy.getEntryModel().getList().get(0).getName());
    }
}
