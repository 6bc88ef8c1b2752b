/*
 * Runs a car search page with three states: stored history or hot searches (1), live suggestions
 * while typing (2), and paged search results (3). setPageState switches which panel is visible.
 * HTTP responses come back through onHttpRecvOK and onHttpRecvError, which are routed by request
 * tag; they fill the shared lists hintCars and resultCars, then post numbered messages that
 * MessageHandler turns into adapter and view updates. Each suggestion and result request carries
 * the keyword it was sent for, and a response is dropped if that keyword no longer matches the
 * current one. onCreate must run initViews, bindListeners and initData in that order, because each
 * step uses what the step before it built.
 */
package com.tencent.news.car.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.list.CarKeywordAdapter;
import com.tencent.news.car.list.CarListAdapter;
import com.tencent.news.car.list.CarSearchHistoryAdapter;
import com.tencent.news.car.list.HotSearchAdapter;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.api.CarJsonParser;
import com.tencent.news.car.api.CarListUtils;
import com.tencent.news.car.api.CarRequestFactory;
import com.tencent.news.car.copy.Application;
import com.tencent.news.car.copy.PropertiesSafeWrapper;
import com.tencent.news.car.model.Car;
import com.tencent.news.car.model.CarList;
import com.tencent.news.car.launcher.CarPageLauncher;
import com.tencent.news.car.view.CarLoadingView;
import com.tencent.news.car.view.ClearEditText;
import com.tencent.news.car.view.PushListViewFrameLayout;
import com.tencent.news.dynamicload.Lib.DLBasePluginActivity;
import com.tencent.news.dynamicload.bridge.DLBoss;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.http.DLHttpCode;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.dynamicload.exportView.ptr.DLPullRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@SuppressLint("ResourceAsColor")
public class CarSearchActivity extends DLBasePluginActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, DLHttpDataResponse {
    private ImageView searchCloseButton;
    private LinearLayout searchLayout;
    private LinearLayout keywordLayout;
    private RelativeLayout historyLayout;
    /**
     * Package-visible, like keyword, pageState and the other fields without private, so other
     * classes in this package can read and change them.
     */
    ClearEditText keywordEdit;
    private ListView historyList;
    private ListView hintList;
    private PushListViewFrameLayout resultFrame;
    private CarLoadingView loadingView;
    
    private RelativeLayout historyHeader;
    private TextView historyTip;
    private View headerLine;
    private ImageView clearEmptyButton;
    
    private DLThemeSettingsHelper themeHelper;
    
    /**
     * The current search text. requestKeyword sends it and stores it as the request's extra info,
     * and responses are matched against it to discard stale replies.
     */
    String keyword;
    /**
     * Holds 1, 2 or 3, as set by setPageState. MessageHandler checks it so that a response
     * arriving after the user has switched panels does not fill the wrong list.
     */
    int pageState = 1;
    int currentPage = 1;
    int totalPages = 0;
    /**
     * Used only to derive totalPages from the server's total. For example, a total of 45 gives
     * ceil(45 / 20) = 3 pages.
     */
    private int pageSize = 20;
    int totalCount = 0;

    private CarRequestFactory requestManager;
    List<Car> hintCars;
    private List<Car> historyCars;
    private List<Car> hotCars;
    /**
     * Starts as null and is only given a list in initData, so nothing may touch it before onCreate
     * has finished.
     */
    List<Car> resultCars = null;
    DLPullRefreshListView resultListView;
    private CarSearchHistoryAdapter historyAdapter;
    private HotSearchAdapter hotAdapter;
    CarKeywordAdapter hintAdapter;
    private CarListAdapter resultAdapter;
    
    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * activity. All list and adapter refreshes from responses go through it.
     */
    Handler handler = new Handler(new MessageHandler());

    class MessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Ignores every message once the activity is finishing, so late responses never touch
            // views that are being torn down.
            if (CarSearchActivity.this.isFinishing()) {
                return false;
            }

            switch (msg.what) {
            case 256:// 显示进度条
                resultFrame.showState(3);
                break;
            case 257:// 显示联想结果
                // A suggestion reply that arrives after leaving the input state clears the hint
                // list instead of showing it.
                if (pageState == 2) {
                    hintAdapter.setData(hintCars);
                }
                else{
                    hintCars.clear();
                    hintAdapter.clear();
                }
                hintAdapter.notifyDataSetChanged();
                break;
            case 258:// 显示结果
                if (pageState == 3) {
                    resultAdapter.setData(resultCars);
                    resultListView.onRefreshComplete(true);
                    resultFrame.showState(0);
                    // When the loaded rows equal the server total, the footer is set with its
                    // second flag false; otherwise the flag is true. For example, 40 rows loaded
                    // out of 45 leaves it true.
                    if (resultCars.size() == totalCount) {
                        resultListView.setFootViewAddMore(true, false, false);
                    }
                    else{
                        resultListView.setFootViewAddMore(true, true, false);
                    }
                    // Only a first-page load scrolls back to the top. Appended pages keep the
                    // current scroll position.
                    if (currentPage == 1) {
                        resultListView.setSelection(0);
                    }
                }
                else{
                    resultCars.clear();
                    resultAdapter.clear(); // 清空之前的列表结果
                }
                resultAdapter.notifyDataSetChanged();
                break;
            case 259: // 展示无数据
                if (pageState == 3) {
                    resultFrame.showState(1);
                }
                break;
            case 260: // 联想请求失败，提示无网络
                if (pageState == 2) {
                    DLTipsToast.showTipsError(getString(R.string.string_http_data_nonet));
                }
                break;
            case 261: // 展示错误页
                if (pageState == 3) {
                    DLTipsToast.showTipsError(getString(R.string.string_http_data_nonet));
                    resultFrame.showState(2);
                }
                break;
            case 262:// 热搜列表已更新
                if (isHistoryEmpty()) {
                    refreshHistory();
                }
                break;
            default:
                break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // by default.
            return false;
        }
    }

    @Override
    public void onHttpRecvOK(DLHttpDataRequest request, String data) {
        // Suggestion replies are checked against the current keyword here, before the list is
        // touched, so typing faster than the server answers never shows hints for older text.
        if ("car_search".equals(request.getTag())) {
            String keyword = (String) request.getExtraInfo();
            if (!TextUtils.isEmpty(keyword) && keyword.equals(this.keyword))// 保证关键词一致
            {
                ArrayList<Car> cars = CarJsonParser.parseCarDataList(data);
                // The list is emptied before refilling, and 257 is sent even when the parse
                // produced no rows, so the adapter learns of the emptied list.
                hintCars.clear();
                if (cars != null && cars.size() > 0) {
                    hintCars.addAll(cars);
                }
                handler.sendEmptyMessage(257);
            }
        }
        // Result pages for a keyword other than the one last searched are dropped, as above.
        else if("car_list".equals(request.getTag()) && TextUtils.equals(keyword, (String) request.getExtraInfo())){
            // The old results are cleared before parsing, so an empty or unparsable reply leaves
            // the list empty when message 259 is sent.
            resultCars.clear();
            CarList carList = CarJsonParser.parseCarList(data);
            if (carList != null && carList.getData() != null && carList.getData().size() > 0) {
                List<Car> cars = carList.getData();
                // A fresh search always restarts paging at page 1. The footer is closed at once if
                // the first page already covers everything, for example when the total is 12,
                // which gives 1 page.
                currentPage = 1;
                totalCount = carList.getTotal();
                totalPages = (int) Math.ceil((double) totalCount / pageSize);
                if (currentPage >= totalPages) {
                    resultListView.setFootViewAddMore(true, false, false);
                }
                resultCars.addAll(cars);
                handler.sendEmptyMessage(258);
            }
            else{
                handler.sendEmptyMessage(259);// 搜索结果为空
            }
        }
        else if("car_list_more".equals(request.getTag()) && TextUtils.equals(keyword, (String) request.getExtraInfo())){
            // Appends the next page to the existing results instead of replacing them. totalCount
            // and totalPages are recomputed from each reply's total.
            CarList carList = CarJsonParser.parseCarList(data);
            if (carList != null && carList.getData() != null && carList.getData().size() > 0) {
                List<Car> cars = carList.getData();
                resultCars.addAll(cars);
                totalCount = carList.getTotal();
                totalPages = (int) Math.ceil((double) totalCount / pageSize);
                if (currentPage >= totalPages) {
                    resultListView.setFootViewAddMore(true, false, false);
                }
                handler.sendEmptyMessage(258);
            } else {
                // An empty page is taken to mean there is nothing more, so the footer is closed
                // without sending message 258.
                resultListView.setFootViewAddMore(true, false, false);
            }
        }
        else if("car_hot_search_list".equals(request.getTag())){
            ArrayList<Car> cars = CarJsonParser.parseHotCarList(data);
            if (cars != null && cars.size() > 0) {
                // Hot cars are saved through CarCityApi first, because refreshHotSearch reads them
                // back from there rather than from this reply.
                CarCityApi.saveHotCars(cars);
                handler.sendEmptyMessage(262);
            }
        }
    }

    @Override
    public void onHttpRecvError(DLHttpDataRequest request, DLHttpCode errorType, String errorMessage) {
        // Suggestion failures are not matched against the keyword. Message 260 only shows a toast
        // while still in the input state.
        if ("car_search".equals(request.getTag())) {
            handler.sendEmptyMessage(260);
        }
        else if("car_list".equals(request.getTag()) && TextUtils.equals(keyword, (String) request.getExtraInfo())){
            handler.sendEmptyMessage(261);
        }
        else if("car_list_more".equals(request.getTag()) && TextUtils.equals(keyword, (String) request.getExtraInfo())){
            // Steps the page counter back after a failed load-more. requestKeyword(false) sends
            // currentPage as the page number, and the footer is set with all three flags true.
            currentPage--;
            resultListView.setFootViewAddMore(true, true, true);
        }
        else if("car_hot_search_list".equals(request.getTag())){
            handler.sendEmptyMessage(263);
        }
    }

    @Override
    public void onHttpRecvCancelled(DLHttpDataRequest request) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeHelper = DLThemeSettingsHelper.getInstance();
        setContentView(R.layout.activity_car_search);

        // initViews must come first because both later steps use the views it finds. initData
        // creates the lists before requestHotSearch starts, so its reply has somewhere to go.
        initViews();
        bindListeners();
        initData();
    }

    private void initViews() {
        searchLayout = (LinearLayout) findViewById(R.id.search_car_layout);
        keywordLayout = (LinearLayout) findViewById(R.id.search_car_keyword_layout);
        keywordEdit = (ClearEditText) findViewById(R.id.search_car_keyword_edit);
        searchCloseButton = (ImageView) findViewById(R.id.search_car_iv);
        // Rotates the close button image by 135 degrees, so the drawable is shown turned rather
        // than as drawn.
        searchCloseButton.setRotation(135);
        
        historyLayout = (RelativeLayout) findViewById(R.id.search_car_history_layout);
        historyList = (ListView) findViewById(R.id.search_car_history_list);
        hintList = (ListView) findViewById(R.id.search_car_hint_list);
        resultFrame = (PushListViewFrameLayout) findViewById(R.id.search_car_result_frame);
        historyHeader = (RelativeLayout)findViewById(R.id.search_history_header);
        historyTip = (TextView)findViewById(R.id.search_car_history_tip);
        headerLine = findViewById(R.id.search_history_header_line);
        clearEmptyButton = (ImageView) findViewById(R.id.search_history_clear_empty);
        // The result list and the loading view are not in this layout directly; they are taken
        // from resultFrame.
        resultListView = resultFrame.getPullToRefreshListView();
        loadingView = resultFrame.getLoadingView();
        loadingView.setEmptyText(getString(R.string.search_car_empty_tip));
        loadingView.setEmptyImage(themeHelper.getThemeResourceID(this, R.drawable.no_search_result));
    }

    private void bindListeners() {
        searchCloseButton.setOnClickListener(this);
        hintList.setOnItemClickListener(this);
        historyList.setOnItemClickListener(this);
        // The result list gets its own item listener, so onItemClick in this class only receives
        // clicks from the hint and history lists.
        resultListView.setOnItemClickListener(new CarSearchResultItemClickListener(this));
        keywordEdit.setOnEditorActionListener(new CarSearchEditorActionListener(this));
        resultFrame.setRetryButtonClickedListener(new CarSearchRetryClickListener(this));
        resultListView.setOnClickFootViewListener(new CarSearchFootViewListener(this));
        keywordEdit.setOnClickListener(new CarSearchInputClickListener(this));
        keywordEdit.setOnTextChangedListener(new CarSearchTextWatcher(this));
        clearEmptyButton.setOnClickListener(this);
    }

    private void initData() {
        requestManager = CarRequestFactory.getInstance();
        // historyList starts with historyAdapter. hotAdapter is created here but only attached
        // when refreshHotSearch swaps it in.
        hintAdapter = new CarKeywordAdapter(this, false);
        hintList.setAdapter(hintAdapter);

        historyAdapter = new CarSearchHistoryAdapter(this);
        historyAdapter.setItemClickListener(new CarSearchCancelClickListener(this));
        historyList.setAdapter(historyAdapter);
        hotAdapter = new HotSearchAdapter(this);
        
        resultAdapter = new CarListAdapter(this, resultListView);
        resultListView.setAdapter(resultAdapter);

        hintCars = new ArrayList<Car>();
        historyCars = new ArrayList<Car>();
        resultCars = new ArrayList<Car>();
        hotCars = new ArrayList<Car>();
        keywordEdit.requestFocus();
        // Shows the history panel before any data arrives; onResume then fills it from stored
        // history.
        setPageState(1);
        requestHotSearch();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.search_car_iv:
            finish();
            break;
        case R.id.search_history_clear_empty:
            // After clearing, refreshHistory finds the history empty and switches the same list
            // over to hot searches.
            CarCityApi.clearHistory();
            refreshHistory();
            break;
        default:
            break;
        }

    }

    // 执行搜索
    final void search() {
        // An empty keyword does nothing: no tracking, no state change and no request.
        if (!TextUtils.isEmpty(keyword)) {
            Properties properties = new PropertiesSafeWrapper();
            properties.put("keyword", keyword);
            DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_KEY_BOXSEARCH_COUNT", properties);
            DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_SEARCHBUTTON_CLICKNUM");
            DLPluginHelper.hideSoftInputFromWindow(keywordEdit.getApplicationWindowToken());
            // Clears the old results and shows the loading state before the request is sent, so
            // stale rows are never visible under the new keyword.
            resultCars.clear();
            resultAdapter.clear();
            resultAdapter.notifyDataSetChanged();
            currentPage = 1;
            setPageState(3);
            handler.sendEmptyMessage(256);
            requestKeyword(false);
        }
    }

    // 拉取搜索结果
    void requestKeyword(boolean isFromInput) {
        // true asks for suggestions, which come back through the car_search branch. false asks for
        // a page of results at currentPage. In both cases the keyword is attached so the reply can
        // be checked against the current one.
        if (isFromInput) {
            DLHttpDataRequest request = requestManager.buildCarSearchRequest(keyword);
            request.setExtraInfo(keyword);
            DLPluginHelper.startHttpDataRequset(request,this);
        } else {
            DLHttpDataRequest request = requestManager.buildSerialSearchRequest(keyword, currentPage);
            request.setExtraInfo(keyword);
            DLPluginHelper.startHttpDataRequset(request,this);
        }
    }
    
    // 获取热搜词
    private void requestHotSearch(){
        // The request is sent without extra info. Its reply is handled by the car_hot_search_list
        // branch, which saves the cars and posts message 262.
        DLHttpDataRequest dataRequest = CarRequestFactory.buildHotSearchRequest();
        DLPluginHelper.startHttpDataRequset(dataRequest,this);
    }

    void setPageState(int state) {
        pageState = state;
        // A value other than 1, 2 or 3 is stored but leaves every panel's visibility unchanged.
        switch (this.pageState) {
        case 1:// 初始状态
            historyLayout.setVisibility(View.VISIBLE);
            hintList.setVisibility(View.GONE);
            resultFrame.setVisibility(View.GONE);
            break;
        case 2:// 输入状态
            historyLayout.setVisibility(View.GONE);
            hintList.setVisibility(View.VISIBLE);
            resultFrame.setVisibility(View.GONE);
            break;
        case 3:// 结果状态
            historyLayout.setVisibility(View.GONE);
            hintList.setVisibility(View.GONE);
            // Entering the result state hides the footer; it appears again through
            // setFootViewAddMore once results arrive.
            resultListView.setFootVisibility(false);
            resultFrame.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Car car = null;
        String source = "";
        String serialId = "";
        String serialName = "";
        // The chosen list decides the source string passed to the serial page: suggestions or
        // recent browsing.
        if (parent.getId() == R.id.search_car_hint_list) {// 来自提示列表
            car = (Car) CarListUtils.getItem(hintCars, position);
            if (car != null) {
                serialId = car.getSerialId();
                serialName = car.getSerialName();
                source = "resource_SearchSuggest";
            }
        }
        else if(parent.getId() == R.id.search_car_history_list){// 来自历史列表
            DLBoss.trackCustomEvent(this, "QQCAR_KEY_RECENTBROWSE_COUNT");
            // The history list shows hot searches when history is empty, so the position is looked
            // up in hotCars in that case and in historyCars otherwise.
            if (isHistoryEmpty()) {
                car = (Car) CarListUtils.getItem(hotCars, position);
            }
            else{
                car = (Car) CarListUtils.getItem(historyCars, position);
            }
            if (car != null) {
                serialId = car.getSerialId();
                serialName = car.getSerialName();
                source = "resource_RecentBrowse";
            }
        }
        // Runs even when no car was found. In that case the serial page is started with empty id,
        // name and source.
        CarPageLauncher.startSerialPage(this, serialId, serialName, source, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a timed event that onPause ends, so time is measured only while the page is in
        // the foreground.
        DLBoss.trackCustomBeginKVEvent(this, "QQCAR_KEY_SEARCHPAGE_TIMELENGTH");
        // Stored history is read again on every resume, but only while the history panel is the
        // visible one.
        if (pageState == 1) {
            refreshHistory();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DLBoss.trackCustomEndKVEvent(this, "QQCAR_KEY_SEARCHPAGE_TIMELENGTH");
    }

    final void refreshHistory() {
        if (historyCars != null) {
            // Puts historyAdapter back if hot searches had replaced it, because both share
            // historyList.
            if (historyList.getAdapter() == null || historyList.getAdapter() instanceof HotSearchAdapter) {
                historyList.setAdapter(historyAdapter);
            }
            historyCars.clear();
            historyCars.addAll(CarCityApi.getHistory());
            historyAdapter.setData(historyCars);
            historyAdapter.notifyDataSetChanged();
            // The header style is chosen after historyCars is reloaded, since updateHeaderStyle
            // reads its size.
            this.updateHeaderStyle();
            if (isHistoryEmpty()) {
                // With no history, the same list and header are handed over to the hot-search
                // view.
                refreshHotSearch();
            }
            else {
                
                if (historyCars.size() > 0) {
                    // The history header shows the clear button and the divider line; the
                    // hot-search header hides both.
                    historyHeader.setVisibility(View.VISIBLE);
                    historyTip.setText(R.string.search_car_history);
                    clearEmptyButton.setVisibility(View.VISIBLE);
                    headerLine.setVisibility(View.VISIBLE);
                }
                else{
                    historyHeader.setVisibility(View.GONE);
                }
            }
        }
    }
    
    private boolean isHistoryEmpty(){
        // A null list counts as empty, like a list with no items.
        return historyCars == null || historyCars.size() == 0;
    }

    private void refreshHotSearch(){
        if (hotCars != null) {
            if (historyList.getAdapter() == null || historyList.getAdapter() instanceof CarSearchHistoryAdapter) {
                historyList.setAdapter(hotAdapter);
            }
            hotCars.clear();
            // Reads the hot cars cached by CarCityApi. On a first launch with nothing cached yet,
            // the header stays hidden until message 262 triggers another refresh.
            hotCars.addAll(CarCityApi.getHotCars());
            hotAdapter.setData(hotCars);
            hotAdapter.notifyDataSetChanged();
            if (hotCars.size() > 0) {
                historyHeader.setVisibility(View.VISIBLE);
                historyTip.setText(R.string.search_car_hot);
                clearEmptyButton.setVisibility(View.GONE);
                headerLine.setVisibility(View.GONE);
            }
            else{
                historyHeader.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void finish() {
        super.finish();
        // Sets the exit animation after the finish call.
        this.overridePendingTransition(4);
    }

    private void updateHeaderStyle(){
        // The hot-search title uses 12sp bold; the history title uses 14sp regular with a
        // different theme color.
        if (isHistoryEmpty()) {
            historyTip.setTextColor(themeHelper.getThemeColor(this, R.color.car_list_title_color));
            historyTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            historyTip.getPaint().setFakeBoldText(true);
        }
        else{
            historyTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            historyTip.setTextColor(themeHelper.getThemeColor(this, R.color.news_list_item_recommend_head_textcolor));
            historyTip.getPaint().setFakeBoldText(false);
        }
    }
    
    @Override
    public void applyTheme() {
        // Each theme resource is looked up again through themeHelper, so a theme change repaints
        // the search box, header, lists and backgrounds.
        if (resultFrame != null) {
            resultFrame.applyTheme();
        }
        loadingView.setEmptyImage(themeHelper.getThemeResourceID(this, R.drawable.no_search_result));
        keywordEdit.setPadding(keywordEdit.getPaddingLeft(),
                keywordEdit.getPaddingTop(), keywordEdit.getPaddingRight(),
                keywordEdit.getPaddingBottom());
        keywordEdit.setHintTextColor(themeHelper.getThemeColor(this,R.color.car_body_weak_color));
        keywordEdit.setTextColor(themeHelper.getThemeColor(this, R.color.car_list_title_color));
        keywordEdit.setBackgroundResource(themeHelper.getThemeResourceID(this,R.drawable.list_search_box_background));
        keywordEdit.setCompoundDrawablesWithIntrinsicBounds(
                themeHelper.getThemeResourceID(this, R.drawable.live_search), 0, 0, 0);
        searchCloseButton.setImageResource(themeHelper.getThemeResourceID(this,R.drawable.icon_search_close));
        // Reuses the same size-based choice as refreshHistory, so the header keeps the style that
        // fits the list it currently shows.
        updateHeaderStyle();
        headerLine.setBackgroundResource(themeHelper.getThemeResourceID(this,R.color.comment_list_blue));
        clearEmptyButton.setImageResource(themeHelper.getThemeResourceID(this,R.drawable.search_clear_empty));
        searchLayout.setBackgroundResource(themeHelper.getThemeResourceID(this,R.color.car_bg_color));
        keywordLayout.setBackgroundResource(themeHelper.getThemeResourceID(this,R.color.car_bg_color));
        historyLayout.setBackgroundResource(themeHelper.getThemeResourceID(this,R.color.car_bg_color));
        hintList.setBackgroundResource(themeHelper.getThemeResourceID(this,R.color.car_bg_color));
        resultListView.setBackgroundResource(themeHelper.getThemeResourceID(this,R.color.car_bg_color));
    }
}
