/*
 * Builds one DLHttpDataRequest per car API endpoint; callers reach the shared instance through
 * getInstance, except for the static buildHotSearchRequest. Every builder asks for a gzip GET
 * request without authentication, sets a tag naming the kind of response and fills in URL
 * parameters. Only the discount-price request enables retry.
 */
package com.tencent.news.car.api;

import android.text.TextUtils;

import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;

public class CarRequestFactory {
	/**
	 * Public and mutable, so any caller can switch it; each builder reads it at build time to
	 * choose its URL.
	 */
	public static boolean debug = false;
	private static CarRequestFactory instance = null;
	
	/**
	 * Creates the single instance lazily; synchronized so that concurrent first calls cannot
	 * create two.
	 */
	public synchronized static CarRequestFactory getInstance() {
		if(instance == null) {
			instance = new CarRequestFactory();
		}
		
		return instance;
	}
	
	public DLHttpDataRequest buildSerialListRequest(String brandid, String cityid) {
		DLHttpDataRequest request = new DLHttpDataRequest();		
		request.setGzip(true);
		request.setRetry(false);
		request.setTag("car_serial_list");
		// setSort carries the HTTP method; every builder here passes GET.
		request.setSort("GET");
		request.setNeedAuth(false);
		
		// Empty brand or city ids are left out of the query instead of being sent blank.
		if(!TextUtils.isEmpty(brandid)) {
			request.addUrlParams("brandid", brandid);
		}
		if(!TextUtils.isEmpty(cityid)) {
			request.addUrlParams("cityid", cityid);
		}
		
		if(debug) {
			request.setUrl("http://carapi.example/index.php?mod=interface&act=serialList");
		} else {
			request.setUrl("http://carapi.example/index.php?mod=interface&act=serialList");
		}
		
		return request;
	}
	
	public DLHttpDataRequest buildFindCarListRequest() {
		DLHttpDataRequest request = new DLHttpDataRequest();
		
		request.setGzip(true);
		request.setRetry(false);
		request.setTag("find_car_list");
		request.setSort("GET");		
		request.setNeedAuth(false);
		
		if(debug) {
			request.setUrl("http://carapi.example/index.php?mod=search&act=searchCar");
		} else {
			request.setUrl("http://carapi.example/index.php?mod=search&act=searchCar");
		}
		
		return request;
	}
	
	public DLHttpDataRequest buildCarListRequest(String priceid, String levelid, int page, String cityid) {
		DLHttpDataRequest request = new DLHttpDataRequest();
		
		request.setGzip(true);
		request.setRetry(false);
		// Page 1 is tagged car_list and later pages car_list_more, so a response handler can tell
		// a fresh list from an appended page; buildSerialSearchRequest uses the same two tags.
		if (page == 1)
        {
            request.setTag("car_list");
        }
        else
        {
            request.setTag("car_list_more");
        }
		request.setSort("GET");	
		request.setNeedAuth(false);
		
		if(debug) {
			request.setUrl("http://carapi.example/index.php?mod=interface&act=serialRankingList");
		} else {
			request.setUrl("http://carapi.example/index.php?mod=interface&act=serialRankingList");
		}
		
		// These parameters are added whatever their values, null ids included; page 3 becomes
		// page=3 with a fixed pagesize of 10.
		request.addUrlParams("page", page + "");
		request.addUrlParams("price", priceid);
		request.addUrlParams("levelid", levelid);
		request.addUrlParams("cityid", cityid);
		request.addUrlParams("pagesize", "10");
				
		return request;
	}
	
	public DLHttpDataRequest buildCarSearchRequest(String keyword) {
		DLHttpDataRequest request = new DLHttpDataRequest();
		request.setGzip(true);
		request.setRetry(false);
		request.setTag("car_search");
		request.setSort("GET");
		request.setNeedAuth(false);
		
		if(debug) {
			request.setUrl("http://carapi.example/index.php?mod=search&act=serial");
		} else {
			request.setUrl("http://carapi.example/index.php?mod=search&act=serial");
		}
		
		// type=2 sets this search apart from buildSerialSearchRequest, which calls the same
		// endpoint with type=1 and a page number.
		request.addUrlParams("type", "2");
		request.addUrlParams("keyword", keyword);
				
		return request;
	}
	
	public DLHttpDataRequest buildSerialSearchRequest(String keyword, int page) {
		DLHttpDataRequest request = new DLHttpDataRequest();
		request.setGzip(true);
		request.setRetry(false);
        if (page == 1)
        {
            request.setTag("car_list");
        }
        else
        {
            request.setTag("car_list_more");
        }
		request.setSort("GET");
		request.setNeedAuth(false);
		
		if(debug) {
			request.setUrl("http://carapi.example/index.php?mod=search&act=serial");
		} else {
			request.setUrl("http://carapi.example/index.php?mod=search&act=serial");
		}
		
		request.addUrlParams("type", "1");
		request.addUrlParams("keyword", keyword);
		request.addUrlParams("page", page + "");
		
		return request;
	}
	
	public DLHttpDataRequest buildDiscountPriceRequest(String cityid, String order, String brandid, String level, String qq, int page) {
		DLHttpDataRequest request = new DLHttpDataRequest();
		request.setGzip(true);
		// This is the only builder that enables retry.
		request.setRetry(true);
		request.setTag("car_discount_price");
		request.setSort("GET");
		request.setNeedAuth(false);
		
		if(debug) {
			request.setUrl("http://carapi.example/index.php?mod=interface&act=lowprice");
		} else {
			request.setUrl("http://carapi.example/index.php?mod=interface&act=lowprice");
		}
		// Filters with empty values are omitted. p and per_page are always sent (page 2 gives p=2
		// and per_page=10), and qq is added as given.
		if(!TextUtils.isEmpty(cityid)) {
			request.addUrlParams("cityid", cityid);
		}
		if(!TextUtils.isEmpty(order)) {
			request.addUrlParams("order", order);
		}
		if(!TextUtils.isEmpty(brandid)) {
			request.addUrlParams("brandid", brandid);
		}
		if(!TextUtils.isEmpty(level)) {
			request.addUrlParams("level", level);
		}
		request.addUrlParams("p", page + "");
		request.addUrlParams("per_page", "10");
		request.addUrlParams("qq", qq);
		
		return request;
	}
	
	public DLHttpDataRequest buildSearchConditionRequest(String version) {
		DLHttpDataRequest request = new DLHttpDataRequest();

		request.setGzip(true);
		request.setRetry(false);
		request.setTag("car_search_condition");
		request.setSort("GET");
		request.setNeedAuth(false);
		
		if(debug) {
			request.setUrl("http://carapi.example/index.php?mod=search&act=serialCondition");
		} else {
			request.setUrl("http://carapi.example/index.php?mod=search&act=serialCondition");
		}
		
		request.addUrlParams("version", version);
				
		return request;
	}
	
	public DLHttpDataRequest buildBrandListRequest(String version) {
		DLHttpDataRequest request = new DLHttpDataRequest();
		
		request.setGzip(true);
		request.setRetry(false);
		request.setTag("car_brand_list");
		request.setSort("GET");		
		request.setNeedAuth(false);
		
		if(debug) {
			request.setUrl("http://carapi.example/index.php?mod=interface&act=brandList");
		} else {
			request.setUrl("http://carapi.example/index.php?mod=interface&act=brandList");
		}
		
		request.addUrlParams("version", version);
		
		return request;
	}
	
	public DLHttpDataRequest buildHomeDotTipsRequest(String cityId, String discountPriceVersion, String carMallVersion, String carLoanVersion) {
		DLHttpDataRequest request = new DLHttpDataRequest();
		
		request.setGzip(true);
		request.setRetry(false); 
		request.setTag("car_home_dot_tips");
		request.setSort("GET");		
		request.setNeedAuth(false);
		
		if(debug) {
			request.setUrl("http://carapi.example/index.php?mod=newsapp&act=home");
		} else {
			request.setUrl("http://carapi.example/index.php?mod=newsapp&act=home");
		}
		
		// The city and the three version strings are added unchanged, even when empty.
		request.addUrlParams("cityid", cityId);
		request.addUrlParams("discountversion", discountPriceVersion);
		request.addUrlParams("carmallversion", carMallVersion);
		request.addUrlParams("carloanversion", carLoanVersion);
		
		return request;
	}
	
	/**
	 * Static, unlike the other builders, so it can be called without getInstance.
	 */
	public static DLHttpDataRequest buildHotSearchRequest() {
		DLHttpDataRequest request = new DLHttpDataRequest();
		
		request.setGzip(true);
		request.setRetry(false);
		request.setTag("car_hot_search_list");
		request.setSort("GET");		
		request.setNeedAuth(false);
		
		if(debug) {
			request.setUrl("http://carapi.example/index.php?mod=search&act=hotlist");
		} else {
			request.setUrl("http://carapi.example/index.php?mod=search&act=hotlist");
		}
		
		return request;
	}
}
