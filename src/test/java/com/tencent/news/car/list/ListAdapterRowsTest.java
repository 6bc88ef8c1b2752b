/*
 * Builds single rows from the car list adapters under Robolectric and checks what each row shows
 * and what tapping it does. Each test fills an adapter with models made from Gson JSON or from
 * constructors and calls getView without a recycled view. It then reads visibility, text and the
 * drawable resource ids recorded by Robolectric's shadows. The rows covered are the rank badge,
 * view count and action buttons of a car row, search-history deletion, hot-search rank icons,
 * city-list pinned headers and the discount "new" tag.
 */
package com.tencent.news.car.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.news.car.R;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.model.Car;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.Discount;
import com.tencent.news.car.model.WebInfo;
import com.tencent.news.car.ui.CarWebBrowserActivity;
import com.tencent.news.car.view.CountedSectionIndexer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListAdapterRowsTest {

    /**
     * A real activity from Robolectric, needed for inflating rows and for reading the activities
     * that taps start.
     */
    private Activity activity;
    /**
     * Parent passed to getView so rows inflate with layout params; it is never attached to a
     * window.
     */
    private FrameLayout parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
    }

    private static <T> List<T> list(T... items) {
        return new ArrayList<T>(Arrays.asList(items));
    }

    private static Car car(String json) {
        return new Gson().fromJson(json, Car.class);
    }

    private static int resOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * A fresh adapter holding one car; the null second argument is what every test in this file
     * passes.
     */
    private View carRow(String json) {
        CarListAdapter adapter = new CarListAdapter(activity, null);
        adapter.setData(list(car(json)));
        return adapter.getView(0, null, parent);
    }

    @Test
    public void carRowRankBadgeViewCountAndButtons() {
        // Rank 3 gets the red badge and rank 4 the blue one, so red covers ranks up to 3 in these
        // cases; order 0 hides the badge.
        View red = carRow("{serialId:'1',order:3}");
        TextView rank = (TextView) red.findViewById(R.id.car_list_rank_tv);
        assertEquals(View.VISIBLE, rank.getVisibility());
        assertEquals("3", rank.getText().toString());
        assertEquals(R.drawable.car_hot_red_day, resOf(rank.getBackground()));
        View blue = carRow("{serialId:'1',order:4}");
        assertEquals(R.drawable.car_hot_blue_day, resOf(blue.findViewById(R.id.car_list_rank_tv).getBackground()));
        assertEquals(View.GONE, carRow("{serialId:'1',order:0}").findViewById(R.id.car_list_rank_tv).getVisibility());

        // A promoted car shows the promotion label and hides the view count, even with 500 views.
        View promoted = carRow("{serialId:'1',isPromote:true,view:500}");
        assertEquals(View.VISIBLE, promoted.findViewById(R.id.car_list_promotion_tv).getVisibility());
        assertEquals(View.GONE, promoted.findViewById(R.id.car_list_browse_tv).getVisibility());
        View viewed = carRow("{serialId:'1',view:123456}");
        assertEquals(View.GONE, viewed.findViewById(R.id.car_list_promotion_tv).getVisibility());
        // 123456 views / 10000 = 12.3456, shown as "12.34万次": cut to two decimals, not rounded to
        // 12.35, with 次 appended.
        assertEquals("12.34万次", ((TextView) viewed.findViewById(R.id.car_list_browse_tv)).getText().toString());
        assertEquals(View.GONE, carRow("{serialId:'1',view:0}").findViewById(R.id.car_list_browse_tv).getVisibility());

        // With only the ask-price URL set, both the loan and the enquiry buttons stay hidden.
        View oneUrl = carRow("{serialId:'1',askPriceUrl:'http://a'}");
        assertEquals(View.GONE, oneUrl.findViewById(R.id.car_list_loan_tv).getVisibility());
        assertEquals(View.GONE, oneUrl.findViewById(R.id.car_list_enquiry_tv).getVisibility());
        View both = carRow("{serialId:'1',askPriceUrl:'http://ask',daikuanUrl:'http://loan'}");
        assertEquals(View.VISIBLE, both.findViewById(R.id.car_list_enquiry_tv).getVisibility());
        TextView loan = (TextView) both.findViewById(R.id.car_list_loan_tv);
        assertEquals(View.VISIBLE, loan.getVisibility());

        // Tapping loan opens the web browser activity with a WebInfo whose URL is the loan URL and
        // whose title is the button's own text.
        loan.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarWebBrowserActivity.class.getName(), intent.getComponent().getClassName());
        WebInfo info = intent.getParcelableExtra("com_tencent_news_qqcar_web_info");
        assertEquals("http://loan", info.getUrl());
        assertEquals(loan.getText().toString(), info.getTitle());
        both.findViewById(R.id.car_list_enquiry_tv).performClick();
        info = shadowOf(activity).getNextStartedActivity().getParcelableExtra("com_tencent_news_qqcar_web_info");
        assertEquals("http://ask", info.getUrl());
    }

    @Test
    public void historyDeleteRemovesEntryAndSavesHistory() {
        // History is saved before the adapter is built so that the saved copy read after the
        // delete shows what the delete wrote.
        List<Car> history = list(new Car("1", "A4"), new Car("2", "Golf"));
        CarCityApi.saveHistory(history);
        CarSearchHistoryAdapter adapter = new CarSearchHistoryAdapter(activity);
        adapter.setData(history);

        // The delete icon on row 0 removes car "1" from the adapter and saves the shortened list,
        // leaving only "2".
        adapter.getView(0, null, parent).findViewById(R.id.item_del_icon).performClick();

        assertEquals(1, adapter.getCount());
        List<Car> saved = CarCityApi.getHistory();
        assertEquals(1, saved.size());
        assertEquals("2", saved.get(0).getSerialId());
    }

    @Test
    public void hotSearchShowsRankChangeIcons() {
        HotSearchAdapter adapter = new HotSearchAdapter(activity);
        // upordown 1, 0 and -1 map to the up, keep and down icons; the rank text is the position
        // plus one.
        adapter.setData(list(car("{serialId:'1',upordown:1}"), car("{serialId:'2',upordown:0}"), car("{serialId:'3',upordown:-1}")));
        int[] icons = {R.drawable.search_up_icon, R.drawable.search_keep_icon, R.drawable.search_down_icon};
        for (int i = 0; i < icons.length; i++) {
            View row = adapter.getView(i, null, parent);
            assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.car_search_rank_tv)).getText().toString());
            assertEquals(icons[i], resOf(((ImageView) row.findViewById(R.id.car_search_rank_change_iv)).getDrawable()));
        }
    }

    @Test
    public void cityListPinnedHeaderStatesAndTitles() {
        CarCityListAdapter adapter = new CarCityListAdapter(activity);
        List<CarCity> cities = list(new CarCity("1", "Anshan"), new CarCity("2", "Anyang"),
                new CarCity("3", "Baoding"), new CarCity("4", "Beijing"), new CarCity("5", "Bengbu"));
        // Section counts {2, 3} put Anshan and Anyang under A and the other three under B; "4"
        // marks Beijing as the selected city.
        adapter.setData(cities, new CountedSectionIndexer(new String[] {"A", "B"}, new int[] {2, 3}), "4");

        // Position -1, before the list, gives state 0; ordinary rows give 1.
        assertEquals(0, adapter.getPinnedHeaderState(-1));
        assertEquals(1, adapter.getPinnedHeaderState(0));
        assertEquals(2, adapter.getPinnedHeaderState(1)); // last of A: B pushes the header up
        assertEquals(1, adapter.getPinnedHeaderState(2));
        assertEquals(1, adapter.getPinnedHeaderState(4)); // the last group is never pushed

        View header = activity.getLayoutInflater().inflate(R.layout.list_car_city_filter_item, parent, false);
        // Position 3 (Beijing) is in group B, so the pinned header shows "B".
        adapter.configurePinnedHeader(header, 3, 255);
        assertEquals("B", ((TextView) header.findViewById(R.id.list_car_city_title)).getText().toString());

        // Position 2 is the first row of B, so it shows the group title; position 3 is inside the
        // group and hides it.
        TextView title = (TextView) adapter.getView(2, null, parent).findViewById(R.id.list_car_city_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("B", title.getText().toString());
        View inGroup = adapter.getView(3, null, parent);
        assertEquals(View.GONE, inGroup.findViewById(R.id.list_car_city_title).getVisibility());
        // Beijing's id matches the selected id "4", so its name uses the selection color.
        assertEquals(activity.getColor(R.color.car_list_title_select_color),
                ((TextView) inGroup.findViewById(R.id.list_car_city_name)).getCurrentTextColor());
    }

    @Test
    public void discountNewTagOnlyForNewItemsWhenAsked() {
        Gson gson = new Gson();
        List<Discount> discounts = list(gson.fromJson("{sserial_name:'A4',isNew:true}", Discount.class),
                gson.fromJson("{sserial_name:'Golf',isNew:false}", Discount.class));
        DiscountListAdapter tagged = new DiscountListAdapter(activity, null, true);
        tagged.setData(discounts);
        assertEquals(View.VISIBLE, tagged.getView(0, null, parent).findViewById(R.id.car_discount_new_tag).getVisibility());
        assertEquals(View.GONE, tagged.getView(1, null, parent).findViewById(R.id.car_discount_new_tag).getVisibility());
        DiscountListAdapter plain = new DiscountListAdapter(activity, null, false);
        plain.setData(discounts);
        assertEquals(View.GONE, plain.getView(0, null, parent).findViewById(R.id.car_discount_new_tag).getVisibility());
    }
}
