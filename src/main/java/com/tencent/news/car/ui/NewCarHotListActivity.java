/*
 * Shows a paged list of serials, requested with the chosen price id, level id, page number and
 * city id. The price and level pickers set an id and call reload, which starts again at page 1,
 * and the foot view asks for the next page. onHttpRecvOK replaces the list on a car_list answer
 * and appends on a car_list_more one, and the foot view offers more while fewer cars are held than
 * the answer's total. An ad passed in the intent is shown above the list when it asks to be shown.
 */
package com.tencent.news.car.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarCacheStore;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.api.CarJsonParser;
import com.tencent.news.car.api.CarListUtils;
import com.tencent.news.car.api.CarRequestFactory;
import com.tencent.news.car.launcher.CarPageLauncher;
import com.tencent.news.car.list.CarListAdapter;
import com.tencent.news.car.listener.CarFilterItemClickListener;
import com.tencent.news.car.model.Ad;
import com.tencent.news.car.model.Car;
import com.tencent.news.car.model.CarCacheModel;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.CarList;
import com.tencent.news.car.model.ConditionItem;
import com.tencent.news.car.model.SearchConfig;
import com.tencent.news.car.view.CarFilterDialog;
import com.tencent.news.car.view.CarPriceFilterDialog;
import com.tencent.news.car.view.PushListViewFrameLayout;
import com.tencent.news.dynamicload.Lib.DLBasePluginActivity;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.http.DLHttpCode;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.exportView.ptr.DLPullRefreshListView;
import com.tencent.news.dynamicload.exportView.ptr.interfaces.DLOnClickFootViewListener;
import com.tencent.news.model.pojo.ImageType;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门排行: the server's ranked serials page by page, filtered by a price band and a level.
 */
public class NewCarHotListActivity extends DLBasePluginActivity implements AllCarsActivity.OnScrollToTopListener,
        DLHttpDataResponse, DLOnClickFootViewListener, View.OnClickListener, AdapterView.OnItemClickListener,
        CarPriceFilterDialog.OnPriceSelectListener, CarFilterItemClickListener {

    /**
     * The intent's ad, or null; it is package-visible, and the ad click listener is built with
     * this activity.
     */
    Ad ad;
    DLPullRefreshListView listView;
    private PushListViewFrameLayout listContainer;
    private CarListAdapter adapter;
    private TextView priceText;
    private TextView levelText;
    /** Closed by onFilterItemClick: CarFilterDialog leaves closing to its listener. */
    private CarFilterDialog levelDialog;
    /**
     * The adapter holds this same list, so it is only cleared and appended to.
     */
    private final List<Car> cars = new ArrayList<Car>();
    /** The search config's price bands and levels, each after a "no limit" entry with id "0". */
    private final List<ConditionItem> prices = new ArrayList<ConditionItem>();
    private final List<ConditionItem> levels = new ArrayList<ConditionItem>();
    /**
     * "0" is the id of the no-limit entry, so both filters start with no limit.
     */
    private String priceId = "0";
    private String levelId = "0";
    private String cityId;
    /**
     * The page number of the last request: reload sets it to 1, the foot view raises it, and a
     * failed more request lowers it again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_hot_list);

        priceText = (TextView) findViewById(R.id.hot_list_price);
        levelText = (TextView) findViewById(R.id.hot_list_level);
        priceText.setOnClickListener(this);
        levelText.setOnClickListener(this);
        listContainer = (PushListViewFrameLayout) findViewById(R.id.hot_list_listview);
        listContainer.setRetryButtonClickedListener(this);
        listView = listContainer.getPullToRefreshListView();
        adapter = new CarListAdapter(this, listView);
        adapter.setData(cars);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnClickFootViewListener(this);

        ad = getIntent().getParcelableExtra("com_tencent_news_qqcar_param_ad");
        if (ad != null && ad.showAd()) {
            DLImageView adImage = (DLImageView) findViewById(R.id.hot_list_ad_iv);
            adImage.setVisibility(View.VISIBLE);
            new DLAsyncImageViewProxy(this, adImage, null).setUrl(ad.getAdPic(), ImageType.LARGE_IMAGE,
                    R.drawable.car_default_ad, R.drawable.night_car_default_ad);
            adImage.setOnClickListener(new NewCarHotListAdClickListener(this));
        }

        CarCacheModel<SearchConfig> config = CarCacheStore.readConditionConfig();
        // Without a valid cached config, both filter lists stay empty and the dialogs get no
        // items.
        if (config != null && config.getData() != null && config.getData().isValid()) {
            // The no-limit entry sits at position 0, which onPriceSelected and onFilterItemClick
            // use to bring back the default button label.
            prices.add(new ConditionItem("0", getString(R.string.car_hot_no_limit)));
            prices.addAll(config.getData().getPrice());
            levels.add(new ConditionItem("0", getString(R.string.car_hot_no_limit)));
            levels.addAll(config.getData().getLevel());
        }
        CarCity city = CarCityApi.getCurrentCity(this);
        cityId = city == null ? "" : city.getCityid();
        reload();
    }

    private void reload() {
        page = 1;
        // State 3 covers the whole list while the first page loads.
        listContainer.showState(3);
        requestPage();
    }

    private void requestPage() {
        // onHttpRecvOK tells first pages from later ones by the request's tag.
        DLPluginHelper.startHttpDataRequset(CarRequestFactory.getInstance().buildCarListRequest(priceId, levelId, page, cityId), this);
    }

    @Override
    public void onClickFootView() {
        // The page is raised before the request, and onHttpRecvError takes it back if that request
        // fails.
        page++;
        requestPage();
    }

    @Override
    public void onClick(View v) {
        if (v == priceText) {
            CarPriceFilterDialog dialog = new CarPriceFilterDialog(this, priceId);
            dialog.setItems(prices);
            dialog.setOnPriceSelectListener(this);
            dialog.show();
        } else if (v == levelText) {
            levelDialog = new CarFilterDialog(this, levelId);
            levelDialog.setConditionItems(4098, levels);
            levelDialog.setItemClickListener(this);
            levelDialog.show();
        } else {
            reload();
        }
    }

    @Override
    public void onPriceSelected(int position) {
        ConditionItem item = prices.get(position);
        priceId = item.getId();
        // Position 0 is no limit, so the button shows its default price label instead of the
        // no-limit name.
        priceText.setText(position == 0 ? getString(R.string.car_hot_price) : item.getName());
        reload();
    }

    @Override
    public void onFilterItemClick(View view, int position) {
        levelDialog.dismiss();
        ConditionItem item = levels.get(position);
        levelId = item.getId();
        // As with the price, position 0 restores the default level label.
        levelText.setText(position == 0 ? getString(R.string.car_hot_level) : item.getName());
        reload();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Car car = (Car) CarListUtils.getItem(cars, position);
        if (car != null) {
            CarPageLauncher.startSerialPage(this, car.getSerialId(), car.getSerialName(), "resource_hotcar", false);
        }
    }

    @Override
    public void onHttpRecvOK(DLHttpDataRequest request, String response) {
        boolean more = "car_list_more".equals(request.getTag());
        // Answers with any other tag are ignored.
        if (!more && !"car_list".equals(request.getTag())) {
            return;
        }
        CarList list = CarJsonParser.parseCarList(response);
        // A first-page answer replaces the list, so rows from an earlier filter don't stay.
        if (!more) {
            cars.clear();
        }
        if (list != null && list.getData() != null) {
            cars.addAll(list.getData());
        }
        adapter.notifyDataSetChanged();
        // State 1 when no car is held after this answer, otherwise 0.
        listContainer.showState(cars.isEmpty() ? 1 : 0);
        // More is offered only while fewer cars are held than the total: with a total of 45,
        // holding 40 cars still offers more, and holding 45 doesn't. A null parse result offers
        // none.
        listView.setFootViewAddMore(true, list != null && cars.size() < list.getTotal(), false);
    }

    @Override
    public void onHttpRecvError(DLHttpDataRequest request, DLHttpCode code, String message) {
        // A failed first page shows error state 2 over the whole list; a failed more page keeps
        // the rows and undoes the page increment.
        if ("car_list".equals(request.getTag())) {
            listContainer.showState(2);
        } else if ("car_list_more".equals(request.getTag())) {
            page--;
            listView.setFootViewAddMore(true, true, true);
        }
    }

    @Override
    public void onHttpRecvCancelled(DLHttpDataRequest request) {
    }

    @Override
    public void scrollToTop() {
        // Position 0 is the first row of the pull-refresh list.
        listView.setSelection(0);
    }

    @Override
    public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
    }
}
