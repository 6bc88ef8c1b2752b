/*
 * Shows the cached brand list, read on a background runnable and then posted to the UI thread. The
 * hot brands fill a four-column grid that is the header row of a pinned-header list, and the
 * lettered groups fill the rest of that list, with a letter bar beside it. gotoSerialList fills
 * the open-car panel's serial list, from the cache or from a car_serial_list request answered in
 * onHttpRecvOK and onHttpRecvError. The fields without private are package-visible, so the
 * listener classes built in onCreate with this activity can reach them.
 */
package com.tencent.news.car.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarCacheStore;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.api.CarJsonParser;
import com.tencent.news.car.api.CarRequestFactory;
import com.tencent.news.car.list.BrandListAdapter;
import com.tencent.news.car.list.CarListAdapter;
import com.tencent.news.car.list.HotBrandAdapter;
import com.tencent.news.car.model.Brand;
import com.tencent.news.car.model.BrandModel;
import com.tencent.news.car.model.Car;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.Manufacture;
import com.tencent.news.car.model.SerialListModel;
import com.tencent.news.car.view.BladeView;
import com.tencent.news.car.view.CarLoadingView;
import com.tencent.news.car.view.CountedSectionIndexer;
import com.tencent.news.car.view.OpenCarView;
import com.tencent.news.car.view.PinnedHeaderListView;
import com.tencent.news.dynamicload.Lib.DLBasePluginActivity;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.http.DLHttpCode;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按品牌选车: the hot brands in a grid above all brands by first letter; a brand opens a panel with
 * its serials.
 */
public class CarBrandActivity extends DLBasePluginActivity implements AllCarsActivity.OnScrollToTopListener, DLHttpDataResponse {

    /**
     * The hot brands shown by gridAdapter; showBrands fills it once and also uses its size to set
     * the grid's height.
     */
    List<Brand> gridBrands = new ArrayList<Brand>();
    /** The brand list's rows below its header row (the hot brand grid). */
    List<Brand> listBrands = new ArrayList<Brand>();
    /** The letter bar's entries: the star (the hot brands) and the brands' first letters. */
    List<String> brandSections = new ArrayList<String>();
    /** Each first letter's position in brandListView. */
    HashMap<String, Integer> letterIndex = new HashMap<String, Integer>();
    /**
     * The serials of selectedBrand; serialAdapter holds this same list, so the shown code only
     * clears and refills it in place.
     */
    List<Car> serialCars = new ArrayList<Car>();
    /**
     * The brand the panel is showing; server answers are compared with it by reference, so answers
     * for other brands are not shown.
     */
    Brand selectedBrand;

    PinnedHeaderListView brandListView;
    OpenCarView openCarView;
    TextView letterTip;
    CarListAdapter serialAdapter;

    private GridView gridView;
    private HotBrandAdapter gridAdapter;
    private BrandListAdapter brandAdapter;
    private BladeView letterView;
    private TextView serialTitle;
    private CarLoadingView serialLoadingView;
    /**
     * The current city's id, or "" when no city is set; it is part of both the serial cache lookup
     * and the serial request.
     */
    private String cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_brand);

        brandListView = (PinnedHeaderListView) findViewById(R.id.car_brand_listview);
        letterView = (BladeView) findViewById(R.id.car_brand_letter_view);
        letterTip = (TextView) findViewById(R.id.car_brand_letter_tip);
        openCarView = (OpenCarView) findViewById(R.id.car_brand_open_view);
        serialTitle = (TextView) findViewById(R.id.car_brand_serial_title);
        serialLoadingView = (CarLoadingView) findViewById(R.id.car_brand_serial_loading);
        serialLoadingView.setEmptyText(getString(R.string.car_brand_no_serial));
        ListView serialListView = (ListView) findViewById(R.id.car_brand_serial_listview);

        // The grid is built in code with height 0, and showBrands sets its real height once the
        // hot brands are known.
        gridView = new GridView(this);
        gridView.setNumColumns(4);
        gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        gridAdapter = new HotBrandAdapter(this, gridBrands);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new CarBrandGridItemClickListener(this));
        // As the header, the grid takes list position 0, which shifts every brand row down by one.
        brandListView.addHeaderView(gridView);

        brandAdapter = new BrandListAdapter(this, openCarView);
        brandListView.setAdapter(brandAdapter);
        brandListView.setOnScrollListener(brandAdapter);
        brandListView.setOnItemClickListener(new CarBrandListItemClickListener(this));
        // The pinned header reuses the brand row layout with its brand_item_ll part gone.
        View pinnedHeader = LayoutInflater.from(this).inflate(R.layout.list_car_brand_item, brandListView, false);
        pinnedHeader.findViewById(R.id.brand_item_ll).setVisibility(View.GONE);
        brandListView.setPinnedHeaderView(pinnedHeader);

        letterView.setDialog(letterTip);
        letterView.setOnItemClickListener(new CarBrandLetterListener(this));

        serialAdapter = new CarListAdapter(this, serialListView);
        serialAdapter.setData(serialCars);
        serialListView.setAdapter(serialAdapter);
        serialListView.setOnItemClickListener(new CarBrandSerialItemClickListener(this));
        serialTitle.setOnClickListener(new CarBrandOpenViewClickListener(this));
        serialLoadingView.setRetryButtonClickedListener(new CarBrandSelectedClickListener(this));
        openCarView.setOnStateChangeListener(new CarBrandOpenCarListener(this));

        CarCity city = CarCityApi.getCurrentCity(this);
        cityId = city == null ? "" : city.getCityid();

        // The cache read runs off the UI thread, and its result, which may be null, is handed to
        // showBrands through runOnUiThread.
        DLPluginHelper.startRunnableRequest(new Runnable() {
            @Override
            public void run() {
                final BrandModel model = CarCacheStore.readBrandList();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showBrands(model);
                    }
                });
            }
        });
    }

    /**
     * Builds the flat brand list and, for the adapter's indexer, the section titles and
     * per-section row counts, then sizes the grid. Example: with 6 hot brands and groups A (3
     * brands) and B (2), the sections are [star, A, B], the counts [1, 3, 2], letterIndex maps A
     * to 1 and B to 4, and the grid gets (6+3)/4 = 2 rows.
     */
    private void showBrands(BrandModel model) {
        // With no cached model, or with the activity finishing, nothing is shown and every list
        // stays empty.
        if (model == null || isFinishing()) {
            return;
        }
        if (model.getHot() != null) {
            gridBrands.addAll(model.getHot());
        }
        // The header row (the hot brands) is the star's section, so the sections count list rows.
        brandSections.add(getString(R.string.car_hot_brand_star));
        List<Integer> counts = new ArrayList<Integer>();
        counts.add(1);
        if (model.getData() != null) {
            // Sections follow the map's iteration order, so the letters appear in whatever order
            // the model's map keeps.
            for (Map.Entry<String, List<Brand>> entry : model.getData().entrySet()) {
                brandSections.add(entry.getKey());
                // The +1 skips the grid header row at list position 0.
                letterIndex.put(entry.getKey(), listBrands.size() + 1);
                listBrands.addAll(entry.getValue());
                counts.add(entry.getValue().size());
            }
        }
        int[] sectionCounts = new int[counts.size()];
        for (int i = 0; i < sectionCounts.length; i++) {
            sectionCounts[i] = counts.get(i);
        }
        brandAdapter.setData(listBrands, new CountedSectionIndexer(brandSections.toArray(new String[0]), sectionCounts));
        // Ceiling division over four columns: 5 hot brands give (5+3)/4 = 2 rows, and none give 0,
        // so the header takes no height.
        gridView.getLayoutParams().height = (gridBrands.size() + 3) / 4 * getResources().getDimensionPixelSize(R.dimen.car_hot_brand_item_height);
        gridView.requestLayout();
        gridAdapter.notifyDataSetChanged();
        brandAdapter.notifyDataSetChanged();
        letterView.setLetters(brandSections);
        letterView.invalidate();
    }

    /**
     * Shows the brand's serials on the panel: from the cache while fresh, else from the server.
     */
    void gotoSerialList(Brand brand) {
        selectedBrand = brand;
        serialTitle.setText(brand.getName());
        // The previous brand's serials are cleared first, so they don't stay under the new title
        // while the new ones load.
        serialCars.clear();
        serialAdapter.notifyDataSetChanged();
        SerialListModel cached = CarCacheStore.readSerialList(cityId, brand.getId());
        if (cached != null) {
            showSerials(cached.getData());
        } else {
            // State 3 shows the loading state until onHttpRecvOK or onHttpRecvError answers.
            serialLoadingView.setLoadingState(3);
            DLHttpDataRequest request = CarRequestFactory.getInstance().buildSerialListRequest(brand.getId(), cityId);
            // The brand travels with the request, so the answer can be cached under its id and
            // compared with selectedBrand.
            request.setExtraInfo(brand);
            DLPluginHelper.startHttpDataRequset(request, this);
        }
    }

    /** The makers' serial lists, one after another. */
    private void showSerials(List<Manufacture> manufactures) {
        // Clears again so the list holds only this answer's serials, in the makers' order.
        serialCars.clear();
        if (manufactures != null) {
            for (Manufacture manufacture : manufactures) {
                if (manufacture.getSerialList() != null) {
                    serialCars.addAll(manufacture.getSerialList());
                }
            }
        }
        serialAdapter.notifyDataSetChanged();
        // State 1 is the empty text set in onCreate, used when no maker had serials; otherwise 0
        // shows the list.
        serialLoadingView.setLoadingState(serialCars.isEmpty() ? 1 : 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onHttpRecvOK(DLHttpDataRequest request, String response) {
        if ("car_serial_list".equals(request.getTag())) {
            Brand brand = (Brand) request.getExtraInfo();
            // The parser returns Object, which is cast below to the makers' list; the parse also
            // stores the result under this city and brand id.
            Object serials = CarJsonParser.parseAndCacheSerialList(response, cityId, brand.getId());
            // An answer for a brand no longer shown is only cached.
            if (brand == selectedBrand && openCarView.opened) {
                showSerials((List<Manufacture>) serials);
            }
        }
    }

    @Override
    public void onHttpRecvError(DLHttpDataRequest request, DLHttpCode code, String message) {
        // Errors for a brand other than the selected one are ignored, so a late failure doesn't
        // show the error state over the brand now on the panel.
        if ("car_serial_list".equals(request.getTag()) && request.getExtraInfo() == selectedBrand) {
            serialLoadingView.setLoadingState(2);
        }
    }

    @Override
    public void onHttpRecvCancelled(DLHttpDataRequest request) {
    }

    @Override
    public void scrollToTop() {
        // Position 0 is the hot brand grid header, the top of the list.
        brandListView.setSelection(0);
    }

    @Override
    public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
    }
}
