/*
 * Runs the car search form: a price range bar, single-choice condition rows and a multi-choice
 * config row, with a live count of matching cars on the result button. On create, a background
 * runnable loads the saved filter state and the cached condition config, then message 258 makes
 * updateViews fill the rows and request a count. Each later price, condition or config change
 * rebuilds the request from priceParam, selectedConditions and configIds. A count reply is used
 * only if its extra info still equals requestKey, and message 257 then updates the button. Tapping
 * the button opens FindResultActivity with the same parameters, and finish and onDestroy save
 * filterState through CarCityApi.
 */
package com.tencent.news.car.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarCacheStore;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.api.CarJsonParser;
import com.tencent.news.car.api.CarLog;
import com.tencent.news.car.api.CarRequestFactory;
import com.tencent.news.car.listener.OnConditionItemCheckedListener;
import com.tencent.news.car.listener.OnConditionItemCheckedListener2;
import com.tencent.news.car.copy.Application;
import com.tencent.news.car.copy.PropertiesSafeWrapper;
import com.tencent.news.car.model.CarCacheModel;
import com.tencent.news.car.model.CarFilterState;
import com.tencent.news.car.model.CarList;
import com.tencent.news.car.model.ConditionItem;
import com.tencent.news.car.model.SearchConfig;
import com.tencent.news.car.view.CarLoadingView;
import com.tencent.news.car.view.ConditionItemLayout;
import com.tencent.news.car.view.MutiConditionItemLayout;
import com.tencent.news.car.view.ScrollViewExtend;
import com.tencent.news.car.view.rangerbar.RangeBar;
import com.tencent.news.dynamicload.Lib.DLBasePluginActivity;
import com.tencent.news.dynamicload.bridge.DLBoss;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.http.DLHttpCode;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 构建"找车"界面
 */
@SuppressLint("ResourceAsColor")
public class FindCarActivity extends DLBasePluginActivity 
							 implements View.OnClickListener,OnConditionItemCheckedListener,
							 			OnConditionItemCheckedListener2,
							 			AllCarsActivity.OnScrollToTopListener,RangeBar.OnRangeBarChangeListener,
							 			DLHttpDataResponse
{

	// 根布局
    private RelativeLayout        rootLayout;
	private LinearLayout priceTitleLayout;
	private TextView priceTextView,levelTextView,countryTextView,
					 transmissionTextView,seatnumTextView,displaceTextView,
					 fuelTextView,inletwayTextView,driverTextView,configTextView,
					 lessTextView,moreTextView;
	private View lessDivider,moreDivider;
	private ScrollViewExtend           scrollView;
	private RangeBar           priceRangeBar;
	private CarLoadingView     loadingView;
	private TextView           resultTextView,priceTipTextView;
	private LinearLayout expandLayout, moreLayout, collapseLayout;

	/**
	 * Checked config ids as a comma-bracketed list. It starts as "," and each id is appended with
	 * a trailing comma, so ",12,7," holds 12 and 7 and substring(1, length-1) gives "12,7". A
	 * length of 1 means nothing is checked.
	 */
	private StringBuilder                configIds;

	// 价格档
	String                      priceParam;
	/**
	 * Label shown in priceTipTextView, always set together with priceParam by updatePriceText.
	 */
	private String             priceText;

	/**
	 * Options for every row. It starts empty and is replaced on the background thread only by a
	 * valid cached config, before message 258 reads it.
	 */
	SearchConfig                     searchConfig;

	/**
	 * Saved pins, checked indexes and total. It is null until the background load assigns it; the
	 * price and condition callbacks write it, and finish and onDestroy save it.
	 */
	CarFilterState                    filterState;
	// 车辆总数
	private int                               total;
	// 请求标志
	private StringBuilder               requestKey = new StringBuilder();
	// 消息处理
	Handler handler = new Handler(new MessageCallback());
	// 主题帮助类
	private DLThemeSettingsHelper themeHelper;

	/**
	 * Checked config positions, kept in the same comma-bracketed form as configIds, built from the
	 * String position tag of each config view.
	 */
	private StringBuilder configPositions;
	protected ArrayList<Integer> checkedConfigPositions;
	/**
	 * At most one item per single-choice row, keyed by the selector string the row passes back,
	 * for example "level". Each entry becomes a URL parameter and a result extra under that key.
	 */
	Map<String, ConditionItem> selectedConditions;

	/**
	 * Single-choice rows; configLayout below is the multi-choice config row.
	 */
	private ConditionItemLayout            levelLayout;
	private ConditionItemLayout          countryLayout;
	private ConditionItemLayout     transmissionLayout;
	private ConditionItemLayout         seatnumLayout;
	private ConditionItemLayout         displaceLayout;
	private ConditionItemLayout           fuelLayout;
	private ConditionItemLayout        inletwayLayout;
	private ConditionItemLayout         driverLayout;
	private MutiConditionItemLayout     configLayout;
    // 选中配置项的名称，用于统计
	StringBuilder                       configNames;
	
	/**
	 * Only replies tagged find_car_list whose extra info equals the current requestKey update
	 * total. requestCarList replaces requestKey on every change, so a reply for an older set of
	 * conditions is dropped even if it arrives last. The null check skips the message once
	 * onDestroy has cleared the handler.
	 */
	@Override
	public void onHttpRecvOK(DLHttpDataRequest request, String json)
	{
		// 获取"找车"页面查询到的车辆总数
		CarList carList = CarJsonParser.parseCarList(json);
		// 标志相同并且请求数据不为空
		if("find_car_list".equals(request.getTag())&&carList!=null&&requestKey.toString().equals(request.getExtraInfo()))
		{
			// 获取车总数
			total = carList.getTotal();
			if(handler!=null)
			{
				// 发送获取到"找车"页面查找到的车辆总数的消息
				handler.sendEmptyMessage(257);
			}
		}
	}

	/**
	 * A failed count request posts 260; MessageCallback has no case for 260, so the button keeps
	 * its last text.
	 */
	@Override
	public void onHttpRecvError(DLHttpDataRequest request, DLHttpCode errorCode,
			String msg)
	{
		if("find_car_list".equals(request.getTag())&&handler!=null)
		{
			// 发送获取"找车"页面查询车辆列表失败的消息
			handler.sendEmptyMessage(260);
		}
	}

	@Override
	public void onHttpRecvCancelled(DLHttpDataRequest arg0)
	{
	}

    /**
     * Order matters: the layout must be set before bindViews looks up the views, and bindListeners
     * and initData use the fields bindViews assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	// 初始化主题帮助类
    	themeHelper = DLThemeSettingsHelper.getInstance();
    	// 禁用侧滑
    	disableSlidingLayout(true);
		setContentView(R.layout.activity_car_find);
		// 初始化界面
		bindViews();
		// 绑定监听
		bindListeners();
		// 初始化数据
		initData();
   }

    private void bindViews()
    {
    	// 发送显示加载进度状态的消息
        if (handler!=null)
        {
            // Case 3 hides the form and button behind the loading view until case 258 reverses it.
            handler.sendEmptyMessage(3);
        }
		rootLayout = (RelativeLayout) findViewById(R.id.findcar_rootlayout);
        loadingView = (CarLoadingView) findViewById(R.id.find_loading);
        
        priceTitleLayout=(LinearLayout)findViewById(R.id.find_price_title_layout);
        
		priceTextView = (TextView) findViewById(R.id.find_price_tv);
        levelTextView = (TextView) findViewById(R.id.find_level_tv);
        countryTextView = (TextView) findViewById(R.id.find_country_tv);
        transmissionTextView = (TextView) findViewById(R.id.find_transmission_tv);
        seatnumTextView = (TextView) findViewById(R.id.find_seatnum_tv);
        displaceTextView = (TextView) findViewById(R.id.find_displace_tv);
        fuelTextView = (TextView) findViewById(R.id.find_fuel_tv);
        inletwayTextView = (TextView) findViewById(R.id.find_inletway_tv);
        driverTextView = (TextView) findViewById(R.id.find_driver_tv);
        configTextView = (TextView) findViewById(R.id.find_config_tv);
        
        scrollView = (ScrollViewExtend) findViewById(R.id.find_scrollView);
        priceRangeBar = (RangeBar) findViewById(R.id.find_price_view);
        levelLayout = (ConditionItemLayout) findViewById(R.id.find_level_view);
        countryLayout = (ConditionItemLayout) findViewById(R.id.find_country_view);
        transmissionLayout = (ConditionItemLayout) findViewById(R.id.find_transmission_view);
        seatnumLayout = (ConditionItemLayout) findViewById(R.id.find_seatnum_view);
        displaceLayout = (ConditionItemLayout) findViewById(R.id.find_displace_view);
        fuelLayout = (ConditionItemLayout) findViewById(R.id.find_fuel_view);
        inletwayLayout = (ConditionItemLayout) findViewById(R.id.find_inletway_view);
        driverLayout = (ConditionItemLayout) findViewById(R.id.find_driver_view);
        configLayout = (MutiConditionItemLayout) findViewById(R.id.find_config_view);
        expandLayout = (LinearLayout) findViewById(R.id.find_expand_layout);
        collapseLayout = (LinearLayout) findViewById(R.id.find_collaps_layout);
        moreLayout = (LinearLayout) findViewById(R.id.find_more_layout);
        resultTextView = (TextView) findViewById(R.id.find_result);
        priceTipTextView = (TextView) findViewById(R.id.find_price_tip);
        moreTextView = (TextView)findViewById(R.id.find_more_text);
        lessTextView = (TextView)findViewById(R.id.find_less_text);
        lessDivider = findViewById(R.id.find_less_line_v);
        moreDivider = findViewById(R.id.find_more_line_v);
    }    
    
    /**
     * Looks up every themed background, text colour and arrow drawable through themeHelper for the
     * current theme. The loading view, each condition row and the range bar then apply their own
     * theme; only those last ones are null-checked.
     */
    public void applyTheme() 
    {
    	loadingView.applyTheme();

    	// 根布局
        rootLayout.setBackgroundResource(
				themeHelper.getThemeResourceID(
						FindCarActivity.this, R.color.car_bg_color));
        
        priceTitleLayout.setBackgroundResource(
        				themeHelper.getThemeResourceID(
        				FindCarActivity.this, R.color.car_pinner_bg_color));
        
        levelTextView.setBackgroundResource(
				themeHelper.getThemeResourceID(
				FindCarActivity.this, R.color.car_pinner_bg_color));
                
        countryTextView.setBackgroundResource(
				themeHelper.getThemeResourceID(
				FindCarActivity.this, R.color.car_pinner_bg_color));
                        
        transmissionTextView.setBackgroundResource(
				themeHelper.getThemeResourceID(
				FindCarActivity.this, R.color.car_pinner_bg_color));
                        
        seatnumTextView.setBackgroundResource(
				themeHelper.getThemeResourceID(
				FindCarActivity.this, R.color.car_pinner_bg_color));
                        
        displaceTextView.setBackgroundResource(
				themeHelper.getThemeResourceID(
				FindCarActivity.this, R.color.car_pinner_bg_color));
                        
        fuelTextView.setBackgroundResource(
				themeHelper.getThemeResourceID(
				FindCarActivity.this, R.color.car_pinner_bg_color));
                                
        inletwayTextView.setBackgroundResource(
				themeHelper.getThemeResourceID(
				FindCarActivity.this, R.color.car_pinner_bg_color));
                        
        driverTextView.setBackgroundResource(
				themeHelper.getThemeResourceID(
				FindCarActivity.this, R.color.car_pinner_bg_color));
                        
        configTextView.setBackgroundResource(
				themeHelper.getThemeResourceID(
				FindCarActivity.this, R.color.car_pinner_bg_color));
        resultTextView.setBackgroundResource(
				themeHelper.getThemeResourceID(
				FindCarActivity.this, R.drawable.car_find_result_selector));        
        // Dividers take a colour value, not a resource ID, so getThemeColor is used here.
        lessDivider.setBackgroundColor(
        		      themeHelper.getThemeColor(
				      FindCarActivity.this, R.color.car_divider_color));
        moreDivider.setBackgroundColor(
	               themeHelper.getThemeColor(
			       FindCarActivity.this, R.color.car_divider_color));
       
        // The arrow goes in the right compound-drawable slot; the zeros leave the other three
        // sides empty.
        lessTextView.setCompoundDrawablesWithIntrinsicBounds(
        		0,
				0, 
				themeHelper.getThemeResourceID(
						FindCarActivity.this, R.drawable.ic_arrow_up), 
				0);
        moreTextView.setCompoundDrawablesWithIntrinsicBounds(
        		0,
				0, 
				themeHelper.getThemeResourceID(
						FindCarActivity.this, R.drawable.ic_arrow_down), 
				0);
                
        priceTextView.setTextColor(themeHelper.getThemeColor(
			          FindCarActivity.this,R.color.car_list_title_color));
        priceTipTextView.setTextColor(themeHelper.getThemeColor(
				         FindCarActivity.this,R.color.car_blue_color));
        levelTextView.setTextColor(themeHelper.getThemeColor(
					  FindCarActivity.this,R.color.car_list_title_color));
        countryTextView.setTextColor(themeHelper.getThemeColor(
					    FindCarActivity.this,R.color.car_list_title_color));
        transmissionTextView.setTextColor(themeHelper.getThemeColor(
						     FindCarActivity.this,R.color.car_list_title_color));
        seatnumTextView.setTextColor(themeHelper.getThemeColor(
						FindCarActivity.this,R.color.car_list_title_color));
        displaceTextView.setTextColor(themeHelper.getThemeColor(
						 FindCarActivity.this,R.color.car_list_title_color));
        fuelTextView.setTextColor(themeHelper.getThemeColor(
					  FindCarActivity.this,R.color.car_list_title_color));
        inletwayTextView.setTextColor(themeHelper.getThemeColor(
						  FindCarActivity.this,R.color.car_list_title_color));
        driverTextView.setTextColor(themeHelper.getThemeColor(
					    FindCarActivity.this,R.color.car_list_title_color));
        configTextView.setTextColor(themeHelper.getThemeColor(
					   FindCarActivity.this,R.color.car_list_title_color));
        moreTextView.setTextColor(themeHelper.getThemeColor(
				 		  FindCarActivity.this,R.color.car_find_text_color));
        lessTextView.setTextColor(themeHelper.getThemeColor(
				          FindCarActivity.this,R.color.car_find_text_color));
        
        resultTextView.setTextColor(themeHelper.getThemeColor(
				            FindCarActivity.this,R.color.car_enquiry_btn_color));

        if (levelLayout!=null)
        {
            levelLayout.applyTheme();
        }
        if (countryLayout!=null)
        {
            countryLayout.applyTheme();
        }
        if (transmissionLayout!=null)
        {
            transmissionLayout.applyTheme();
        }
        if (seatnumLayout!=null)
        {
            seatnumLayout.applyTheme();
        }
        if (displaceLayout!=null)
        {
            displaceLayout.applyTheme();
        }
        if (inletwayLayout!=null)
        {
            inletwayLayout.applyTheme();
        }
        if (fuelLayout!=null)
        {
            fuelLayout.applyTheme();
        }
        if (driverLayout!=null)
        {
            driverLayout.applyTheme();
        }
        if (configLayout!=null)
        {
            configLayout.applyTheme();
        }
        if (priceRangeBar!=null)
        {
            priceRangeBar.applyTheme();
        }
    }

    /**
     * 绑定监听
     */
    private void bindListeners()
    {
    	// Each row registers this activity, so a tap reaches the checked callbacks below, which
    	// update the selection and request a new count.
    	levelLayout.setOnConditionItemCheckedListener(this);
    	
        countryLayout.setOnConditionItemCheckedListener(this);
    	
        transmissionLayout.setOnConditionItemCheckedListener(this);
    	
        seatnumLayout.setOnConditionItemCheckedListener(this);  
    	
        displaceLayout.setOnConditionItemCheckedListener(this);

        fuelLayout.setOnConditionItemCheckedListener(this);
        
        inletwayLayout.setOnConditionItemCheckedListener(this);
        
        driverLayout.setOnConditionItemCheckedListener(this);
        
        configLayout.setOnConditionItemCheckedListener(this);
        
        // 展开查看更多其他的查找车项
        expandLayout.setOnClickListener(this);
        // 收起更多的查找车项
        collapseLayout.setOnClickListener(this);
        resultTextView.setOnClickListener(this);
        // Pin moves arrive in onPriceRangeChanged, which re-prices and re-requests.
        priceRangeBar.setOnRangeBarChangeListener(this);
        
        // 设置滚动监听
        scrollView.setOnScrollListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData()
    {
    	// The button shows a count of 0 until the saved total or a reply replaces it.
    	resultTextView.setText(getString(R.string.find_result_tip,0));
    	
    	// 用来存储选中项的键与值
    	selectedConditions = new HashMap<String, ConditionItem>();
    	// 用来存储选中项的ID
    	configIds = new StringBuilder(",");
    	// 用来存储选中项的位置
        configPositions = new StringBuilder(",");
        // 用来存储选中项的名称
        configNames = new StringBuilder(",");
        // Empty config kept when no valid cached config is found.
        searchConfig = new SearchConfig();
        
        // 开启后台线程读取查询条件状态和配置信息
        DLPluginHelper.startRunnableRequest(new Runnable()
		{
            // Runs off the UI thread, so loading the saved state and cache does not block
            // onCreate. Views are touched only after message 258 reaches the handler.
            @Override
            public void run(){
                filterState = CarCityApi.loadFilterState();
                CarCacheModel<SearchConfig> cacheModel = CarCacheStore.readConditionConfig();
                // A cached config is used only when the cache, its data and the data's isValid
                // check all hold. Otherwise the empty SearchConfig set above stays, and the form
                // still shows, with the price and no condition rows.
                if (cacheModel!=null && cacheModel.getData()!=null && cacheModel.getData().isValid())
                {
                    searchConfig = cacheModel.getData();
                }
                // 更新价格参数 priceParam 和价格文本 priceText
                updatePriceText(filterState.minPriceIndex, filterState.maxPriceIndex);
                // 发送更新视图的消息
                if (handler!=null)
                {
                    // Case 258 calls updateViews. The handler is null after onDestroy, so a load
                    // that finishes later posts nothing.
                    handler.sendEmptyMessage(258);
                }
            }
        });
    }

    /**
     * 更新视图
     */
    private void updateViews()
    {
        // This restores the saved price pins and checked positions. The saved total drives the
        // result button, and its tap, until message 257 replaces it.
        total = filterState.total;
        // Restores the pins from the saved values; priceText was already built from the saved
        // indexes on the background thread.
        priceRangeBar.setRangeValues(filterState.minPriceValue, filterState.maxPriceValue);
        priceTipTextView.setText(priceText);
        // 等级
        levelLayout.setLevelDatas("level", searchConfig.getLevel());
        // 国别
        countryLayout.setDatas("country", searchConfig.getCountry());
        // 变速器
        transmissionLayout.setDatas("transmission", searchConfig.getTransmission());
        // 座位数
        seatnumLayout.setDatas("seatnum", searchConfig.getSeatnum());
        // 排量
        displaceLayout.setDatas("displace", searchConfig.getDisplace());
        // 燃料
        fuelLayout.setDatas("fuel", searchConfig.getFuel());
        // 进气方式
        inletwayLayout.setDatas("inletway", searchConfig.getInletway());
        // 驱动
        driverLayout.setDatas("driver", searchConfig.getDriver());
        // 配置
        configLayout.setDatas("config", searchConfig.getConfig());

        // Saved indexes reselect each row; -1 is the value updateFilterState and finish store for
        // no selection.
        levelLayout.setSingleItemChecked(filterState.levelIndex);
        countryLayout.setSingleItemChecked(filterState.countryIndex);
        transmissionLayout.setSingleItemChecked(filterState.transmissionIndex);
        seatnumLayout.setSingleItemChecked(filterState.seatnumIndex);
        displaceLayout.setSingleItemChecked(filterState.displaceIndex);
        fuelLayout.setSingleItemChecked(filterState.fuelIndex);
        inletwayLayout.setSingleItemChecked(filterState.inletwayIndex);
        driverLayout.setSingleItemChecked(filterState.driverIndex);
        
        configLayout.setItemChecked(checkedConfigPositions);
        
        // The button works only while the saved count is positive; 0 or less shows the no-car text
        // instead.
        resultTextView.setEnabled(filterState.total>0);
        resultTextView.setVisibility(View.VISIBLE);
        if (filterState.total<=0)
        {
            resultTextView.setText(R.string.find_result_nocar);
        }
        else
        {
            resultTextView.setText(getString(R.string.find_result_tip,filterState.total));
        }
        // Reverses case 3: the form and button are shown, and the loading view is stopped and
        // hidden.
        scrollView.setVisibility(View.VISIBLE);
        loadingView.setLoadingState(0);
        loadingView.setVisibility(View.GONE);
        
        // Sends a fresh count request for the restored price and the conditions selected at this
        // moment.
        requestCarList();
    }

    /**
     * Expand and collapse toggle the extra condition rows and swap the two toggles. The result
     * button opens the result list only when the last known total is above 0.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
        // 加载其它的查询条件       
            case R.id.find_expand_layout:
                collapseLayout.setVisibility(View.VISIBLE);
                expandLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.VISIBLE);
                //埋点
                DLBoss.trackCustomEvent(Application.getInstance(),"QQCAR_CONDITION_SELECT_MORE_BUTTON_CLICK");
                break;
            // 收起其它的查询条件
            case R.id.find_collaps_layout:
                collapseLayout.setVisibility(View.GONE);
                expandLayout.setVisibility(View.VISIBLE);
                moreLayout.setVisibility(View.GONE);
                //埋点
                DLBoss.trackCustomEvent(Application.getInstance(),"QQCAR_CONDITION_SELECT_LESS_BUTTON_CLICK");
                break;
            // 车辆的查询结果
            case R.id.find_result:
                if (total>0)
                {
                    // Reports the chosen conditions on a background runnable, so it does not delay
                    // opening the results.
                    trackSearchParams();
                    // 跳转到Activity： FindResultActivity
                    Intent intent = new Intent(this, FindResultActivity.class);
                    
                    // Price is always sent, as an empty string when none was set, otherwise for
                    // example "5-20" or "0-0".
                    intent.putExtra("price", !TextUtils.isEmpty(priceParam)?priceParam:"");
                    if (configIds.length()>1)
                    {
                        // Strips the outer commas: ",12,7," is sent as "12,7".
                        intent.putExtra("config", configIds.toString().substring(1, configIds.length()-1));
                    }
                    if (selectedConditions!=null && selectedConditions.size()>0)
                    {
                        for (String key : selectedConditions.keySet())
                        {
                            // Each selected ConditionItem goes out under its selector key, the
                            // same keys onActivityResult reads back for level and country.
                            intent.putExtra(key, selectedConditions.get(key));
                        }
                    }
                    // Request code 0; the reply comes back to onActivityResult.
                    startActivityForResult(intent,0);

                    //埋点
                    DLBoss.trackCustomEvent(Application.getInstance(),"QQCAR_CONDITION_SELECT_SEARCH_RESULT_COUNT");
                }
                break;
        default:
            break;
        }
    }

    /**
     * 统计查询时选中的条件
     */
    private void trackSearchParams()
    {
        // Builds one property set from priceParam, each selected condition's name and the config
        // names, and sends it as a single custom event. Rows with no selection are left out, and
        // any exception is logged rather than thrown.
        DLPluginHelper.startRunnableRequest(new Runnable()
		{
            @Override
            public void run(){
                try
                {
                    Properties properties = new PropertiesSafeWrapper();
                    properties.put("price", priceParam);
                    if (selectedConditions.containsKey("level") && selectedConditions.get("level")!=null)
                    {
                        properties.put("level", selectedConditions.get("level").getName());
                    }
                    if (selectedConditions.containsKey("country") && selectedConditions.get("country")!=null)
                    {
                        properties.put("country", selectedConditions.get("country").getName());
                    }
                    if (selectedConditions.containsKey("fuel") && selectedConditions.get("fuel")!=null)
                    {
                        properties.put("fuel", selectedConditions.get("fuel").getName());
                    }
                    if (selectedConditions.containsKey("driver") && selectedConditions.get("driver")!=null)
                    {
                        properties.put("driver", selectedConditions.get("driver").getName());
                    }
                    // Config names use the same comma-bracketed list as configIds, sent without
                    // the outer commas.
                    if (configNames.length()>1)
                    {
                        properties.put("config", configNames.toString().substring(1, configNames.length()-1));
                    }
                    if (selectedConditions.containsKey("transmission") && selectedConditions.get("transmission")!=null)
                    {
                        properties.put("transmission", selectedConditions.get("transmission").getName());
                    }
                    if (selectedConditions.containsKey("seatnum") && selectedConditions.get("seatnum")!=null)
                    {
                        properties.put("seatnum", selectedConditions.get("seatnum").getName());
                    }
                    if (selectedConditions.containsKey("displace") && selectedConditions.get("displace")!=null)
                    {
                        properties.put("displace", selectedConditions.get("displace").getName());
                    }
                    if (selectedConditions.containsKey("inletway") && selectedConditions.get("inletway")!=null)
                    {
                        properties.put("inletway", selectedConditions.get("inletway").getName());
                    }
                    DLBoss.trackCustomEvent(Application.getInstance(),"QQCAR_CONDITION_SELECT_OPTION_PARAM", properties);
                }
                catch (Exception e)
                {
                    CarLog.logException(e);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data is used. The returned total replaces the count on the
        // button. A returned level or country that differs from the current selection is checked
        // in its row and stored, so the next count request includes it.
        if (resultCode==RESULT_OK && data!=null)
        {
            ConditionItem levelItem = data.getParcelableExtra("level");
            ConditionItem countryItem = data.getParcelableExtra("country");
            total = data.getIntExtra("total", 0);
            resultTextView.setEnabled(total>0);
            // 更新结果按钮文本
            resultTextView.setText(getString(R.string.find_result_tip,total));

            // When no level is stored, the current id is compared as an empty string.
            String level = selectedConditions.get("level")!=null ? selectedConditions.get("level").getId() : "";
            if (levelItem!=null && !TextUtils.equals(levelItem.getId(), level))
            {
                // 车辆等级
                levelLayout.setSingleItemChecked(levelItem.getId(), false);
                selectedConditions.put("level", levelItem);
            }
            
            String country = selectedConditions.get("country")!=null ? selectedConditions.get("country").getId() : "";
            if (countryItem!=null && !TextUtils.equals(countryItem.getId(), country))
            {
                // 汽车国别
                countryLayout.setSingleItemChecked(countryItem.getId(), false);
                selectedConditions.put("country", countryItem);
            }
        }
    }

    /**
     * Logs the tap first, with a single space in place of a missing name or id, then returns if
     * the view carries no ConditionItem.
     */
    @Override
    public void onConditionChecked(String selector, View v, boolean checked)
    {
        ConditionItem conditionItem = (ConditionItem) v.getTag(R.string.car_tag_obj);
        Properties properties = new PropertiesSafeWrapper();
        properties.put("condition", conditionItem!=null && !TextUtils.isEmpty(conditionItem.getName()) ? conditionItem.getName() : " ");
        properties.put("conditionID", conditionItem!=null && !TextUtils.isEmpty(conditionItem.getId()) ? conditionItem.getId() : " ");
        DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_CONDITION_SELECT_OPTION_PARAM",properties);
        
        // Single-choice rows tag the position as an Integer; the config row tags it as a String,
        // read in onConfigChecked.
        int position = (Integer) v.getTag(R.string.car_tag_pos);
        if (conditionItem==null)
        {
            return ;
        }
        // A check replaces the stored item. The entry is removed only when unchecking a selector
        // that has one stored.
        if (checked || !selectedConditions.containsKey(selector))
        {
            selectedConditions.put(selector, conditionItem);
        }
        else
        {
            selectedConditions.remove(selector);
        }
       
        // Stores the new index for finish and onDestroy and asks for a new count with the changed
        // conditions.
        updateFilterState(checked, selector, position);
        requestCarList();
        return ;
    }

    /**
     * Config is multi-choice, so instead of selectedConditions it keeps three comma-bracketed
     * lists, for ids, positions and names. Each is added to on check and cut on uncheck.
     */
    @Override
    public void onConfigChecked(String selector, View v, boolean checked)
    {
        ConditionItem conditionItem = (ConditionItem) v.getTag(R.string.car_tag_obj);
        // 网上埋点
        Properties properties = new PropertiesSafeWrapper();
        properties.put("condition", conditionItem!=null && !TextUtils.isEmpty(conditionItem.getName()) ? conditionItem.getName() : " ");
        properties.put("conditionID", conditionItem!=null && !TextUtils.isEmpty(conditionItem.getId()) ? conditionItem.getId() : " ");
        DLBoss.trackCustomEvent(Application.getInstance(),"QQCAR_CONDITION_SELECT_OPTION_PARAM",properties);
        
        String position = (String) v.getTag(R.string.car_tag_pos);
        if (conditionItem==null)
        {
            return ;
        }
        // Searching for the id wrapped in commas matches whole entries only: in ",12,7," the id 2
        // is not found even though "2" appears inside "12".
        int index = configIds.indexOf(","+conditionItem.getId()+",");
        if (checked && index==-1)
        {
            configIds.append(conditionItem.getId()+",");
        }
        else if (!checked && index!=-1)
        {
            // Cuts the leading comma and the id, and the following comma becomes the new leading
            // one. Unchecking 12 in ",12,7," deletes 3 chars from index 0 and leaves ",7,".
            // Checking an id already listed, or unchecking one not listed, changes nothing.
            configIds.delete(index, index+conditionItem.getId().length()+1);
        }
        int positionIndex = configPositions.indexOf(","+position+",");
        if (checked && positionIndex==-1)
        {
            configPositions.append(position+",");
        }
        else if (!checked && positionIndex!=-1)
        {
            configPositions.delete(positionIndex, positionIndex+position.length()+1);
        }
        int nameIndex = configNames.indexOf(","+conditionItem.getName()+",");
        if (checked && nameIndex==-1)
        {
            configNames.append(conditionItem.getName()+",");
        }
        else if (!checked && nameIndex!=-1)
        {
            configNames.delete(nameIndex, nameIndex+conditionItem.getName().length()+1);
        }

        // 条件筛选之后再次加载数据
        requestCarList();
        return ;
    }

    @Override
    public void onRangeBarStart(RangeBar rangeBar, int leftPinIndex, int rightPinIndex){}

    /**
     * 根据查询选择的最小价格和最大的价格设置价格参数和价格文本
     */
    final void updatePriceText(int start, int end)
    {
        // Negative indexes leave priceParam and priceText unchanged. A start of 0 or an end above
        // 100 means no limit on that side, and the parameter writes an open side as 0.
        if (start<0 || end<0)
        {
            return ;
        }
        // Both ends set: start 5, end 20 gives "5-20" and "5-20" followed by the unit label.
        if (start>0 && end<=100)
        {
            priceParam = start+"-"+end;
            priceText = start+"-"+end+getString(R.string.find_price_unit);
        }
        else if (start==0 && end>100)
        {
            // Both sides open: "0-0" and the no-limit text.
            priceParam = "0-0";
            priceText = getString(R.string.find_price_nolimited);
        }
        else if (start==0)
        {
            // Only an upper bound: end 30 gives "0-30", and the label is 30 followed by the below
            // text.
            priceParam = "0-"+end;
            priceText = end+getString(R.string.find_price_below);
        }
        else
        {
            // Only a lower bound, since the end is above 100: start 10 gives "10-0", and the label
            // is 10 followed by the above text.
            priceParam = start+"-"+0;
            priceText = start+getString(R.string.find_price_above);
        }
    }

    /**
     * 价格区间变化后更新价格文本并重新查询
     */
    @Override
    public void onPriceRangeChanged(RangeBar rangeBar, int startIndex, int endIndex, float minVal, float maxVal)
    {
        // Stores both indexes and both pin values in filterState so the next updateViews puts the
        // pins back, then shows the new label and re-requests the count.
        updatePriceText(startIndex, endIndex);
        filterState.minPriceIndex = startIndex;
        filterState.maxPriceIndex = endIndex;
        filterState.minPriceValue = minVal;
        filterState.maxPriceValue = maxVal;
        priceTipTextView.setText(priceText);
        requestCarList();
    }

    /**
     * 请求车辆列表
     */
    private void requestCarList()
    {
        // Builds the request and a matching key from the same values in the same order: price,
        // then each selected condition id, then the config ids. With price "5-20", level 3 and
        // configs 12 and 7, the key is "5-20312,7". onHttpRecvOK accepts only the reply carrying
        // the latest key.
        requestKey = new StringBuilder();
        DLHttpDataRequest request = CarRequestFactory.getInstance().buildFindCarListRequest();
        request.addUrlParams("type", "1");
        request.addUrlParams("price", priceParam);
        requestKey.append(priceParam);

        // One pass over selectedConditions feeds both the URL and the key, so both see the same
        // order.
        if (selectedConditions.size()>0)
        {
            for (String key : selectedConditions.keySet())
            {
                requestKey.append(selectedConditions.get(key).getId());
                request.addUrlParams(key, selectedConditions.get(key).getId());
            }
        }
        // 条件中是否存在"配置"项, 如果有也加入到请求条件之中
        if (configIds.length()>1)
        {
            requestKey.append(configIds.toString().substring(1, configIds.length()-1));
            request.addUrlParams("config", configIds.toString().substring(1, configIds.length()-1));
        }
        request.setExtraInfo(requestKey.toString());
        // The reply and any error come back to this activity's DLHttpDataResponse methods.
        DLPluginHelper.startHttpDataRequset(request, FindCarActivity.this);
    }

    /**
     * 滚动监听，scrollView滚动时通知价格选择条
     */
    @Override
    public void onScrollChanged(View scrollView,int x, int y, int oldx, int oldy)
    {
        // Tells the range bar that its parent scrolled.
        priceRangeBar.onParentScroll();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Releasing the back key also calls finishParent, before the default handling.
        if (event.getKeyCode()==KeyEvent.KEYCODE_BACK){
            finishParent();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Maps a selector to its saved index field: checked stores the view's position, unchecked
     * stores -1. A selector not listed here, such as config, changes nothing.
     */
    private void updateFilterState(boolean checked, String key, int position)
    {
        if ("level".equals(key))
        {
            filterState.levelIndex = !checked ? -1 : position;
        }
        else if ("fuel".equals(key))
        {
            filterState.fuelIndex = !checked ? -1 : position;
        }
        else if ("country".equals(key))
        {
            filterState.countryIndex = !checked ? -1 : position;
        }
        else if ("driver".equals(key))
        {
            filterState.driverIndex = !checked ? -1 : position;
        }
        else if ("transmission".equals(key))
        {
            filterState.transmissionIndex = !checked ? -1 : position;
        }
        else if ("seatnum".equals(key))
        {
            filterState.seatnumIndex = !checked ? -1 : position;
        }
        else if ("displace".equals(key))
        {
            filterState.displaceIndex = !checked ? -1 : position;
        }
        else if ("inletway".equals(key))
        {
            filterState.inletwayIndex = !checked ? -1 : position;
        }
    }

    @Override
    public void finish()
    {
        // Saves filterState before finishing. Price indexes and values are kept and total takes
        // the last count, while every single-choice index is set to -1 and configPositionsText
        // ends as an empty string.
        if (configPositions.length()>1)
        {
            filterState.configPositionsText = configPositions.toString().substring(1, configPositions.length()-1);
        }
        filterState.levelIndex = -1;
        filterState.countryIndex = -1;
        filterState.transmissionIndex = -1;
        filterState.seatnumIndex = -1;
        filterState.displaceIndex = -1;
        filterState.fuelIndex = -1;
        filterState.inletwayIndex = -1;
        filterState.driverIndex = -1;
        filterState.configPositionsText = "";
        filterState.total = total;
        CarCityApi.saveFilterState(filterState);
        super.finish();
    }

    /**
     * Saves the same state as finish, then drops all pending messages and clears handler. Every
     * sender checks the handler for null, so late replies and the background load stop posting.
     */
    @Override
    protected void onDestroy(){
        // 恢复车辆等级,国别,变速器,排量,座位数,燃料,进气方式,驱动,配置
        filterState.levelIndex = -1;
        filterState.countryIndex = -1;
        filterState.transmissionIndex = -1;
        filterState.seatnumIndex = -1;
        filterState.displaceIndex = -1;
        filterState.fuelIndex = -1;
        filterState.inletwayIndex = -1;
        filterState.driverIndex = -1;
        filterState.configPositionsText = "";
        filterState.total = total;
        CarCityApi.saveFilterState(filterState);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Counts each time the page comes to the front.
        DLBoss.trackCustomEvent(Application.getInstance(),"QQCAR_CONDITION_SELECT_PAGE_COUNT");
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * 实现滚动到首行
     * */
    @Override
    public void scrollToTop()
    {
        // Called through AllCarsActivity.OnScrollToTopListener; jumps the form back to its top.
        scrollView.scrollTo(0, 0);
    }
    

    /**
     * 消息回调类
     * */
    class MessageCallback implements Handler.Callback{

        /**
         * Ignores every message once the activity is finishing. Case 3 shows loading, 257 shows
         * the new total and 258 fills the form; other codes do nothing.
         */
        @Override
        public boolean handleMessage(Message msg)
        {
            if (!isFinishing())
            {
                switch (msg.what) 
                {
                    // 显示加载进度
                    case 3:
                        scrollView.setVisibility(View.GONE);
                        resultTextView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setLoadingState(3);
                        break;
                    // 查询到车辆总数
                    case 257:
                        // A count of 0 or less disables the button and shows the no-car text;
                        // otherwise the tip shows the number.
                        resultTextView.setEnabled(total>0);
                        if (total<=0)
                        {
                            resultTextView.setText(R.string.find_result_nocar);
                        }
                        else
                        {
                            resultTextView.setText(getString(R.string.find_result_tip,total));
                        }
                        break;
                    // 查询条件配置就绪，更新视图
                    case 258:
                        updateViews();
                        break;
                    default:
                        break;
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    }

}
