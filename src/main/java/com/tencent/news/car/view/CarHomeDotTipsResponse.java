/*
 * Decides which car home entrances show a red dot by comparing the locally stored discount, mall
 * and loan versions with the server's. refreshCurrentCityDotInfo reads the current city and its
 * local versions into fields, then sends the dot-tips request with this object as the response
 * handler. onHttpRecvOK merges each server version with its local one, saves the newer ones
 * through CarCityApi, and hands the result and the ad to
 * CarChannelContentView.showHomeDotEntrance. Fields carry state from the refresh call to the
 * reply, so the refresh must run first.
 */
package com.tencent.news.car.view;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.news.car.api.CarLog;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.api.CarJsonParser;
import com.tencent.news.car.api.CarRequestFactory;
import com.tencent.news.car.model.Ad;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.EntryModel;
import com.tencent.news.car.model.HomeDataInfo;
import com.tencent.news.car.model.Version;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.http.DLHttpCode;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;

public class CarHomeDotTipsResponse implements DLHttpDataResponse {

	private final CarChannelContentView contentView;

	private CarCity currentCity = null;
	
	private Version discountVersion = null;
	private Version localDiscountVersion = null;
	private Version mallVersion = null;
	private Version localMallVersion = null;
	private Version loanVersion = null;
	private Version localLoanVersion = null;
	
	private Ad ad;
	private HomeDataInfo homeData;
	private EntryModel entryModel;

	public CarHomeDotTipsResponse(CarChannelContentView view) {
		this.contentView = view;
	}

	/**
	 * 根据当前选择的城市进行红点提示版本号的本地读取和更新
	 */
	public void refreshCurrentCityDotInfo(){
		currentCity = CarCityApi.getCurrentCity(contentView.getContext());
		if(DLPluginHelper.isDebugMode()){
			CarLog.logDebug("refreshCurrentCityDotInfo: "+new Gson().toJson(currentCity));
		}
		if(currentCity!=null){
			localDiscountVersion = CarCityApi.getLocalDiscountVersion(currentCity);
			localMallVersion = CarCityApi.getLocalMallVersion();
			localLoanVersion = CarCityApi.getLocalLoanVersion();
			
			String cityId = currentCity.getCityid();
			
			// The request is sent only when the city id and all three local versions exist, so the
			// reply handler can read the local fields.
			if(localDiscountVersion!=null && localLoanVersion!=null&&localMallVersion!=null && !TextUtils.isEmpty(cityId)){
				requestDotTips(cityId, localDiscountVersion.getVersion(), localMallVersion.getVersion(), localLoanVersion.getVersion());
			}
		}
	}
	
	private void requestDotTips(String cityId, int discountVersion, int mallVersion, int loanVersion) {
		if (!TextUtils.isEmpty(cityId)) {
			// Versions travel as decimal strings, e.g. 5 becomes "5".
			DLPluginHelper.startHttpDataRequset(CarRequestFactory.getInstance()
					.buildHomeDotTipsRequest(cityId, discountVersion + "", mallVersion + "", loanVersion + ""), this);
		}
	}

	@Override
	public void onHttpRecvOK(DLHttpDataRequest request, String data) {
		// Replies with any other request tag are ignored.
		if ("car_home_dot_tips".equals(request.getTag())) {
			HomeDataInfo homeDataInfo = CarJsonParser.parseHomeDataInfo(data);
			if (homeDataInfo == null || !(homeDataInfo instanceof HomeDataInfo)) {
				return;
			}
			this.homeData = homeDataInfo;
			
			// The parsed data is kept even when the city is missing, but no versions or dots are
			// updated in that case.
			if(currentCity==null||TextUtils.isEmpty(currentCity.getCityid())){
				return;
			}
			
			if(this.homeData!=null){
				discountVersion = this.homeData.getDiscountVersion();
				loanVersion = this.homeData.getCarLoanVersion();
				mallVersion = this.homeData.getCarMallVersion();
				
				ad = this.homeData.getAd();
				entryModel = this.homeData.getEntryModel();
			}
			if(entryModel!=null){
				CarCityApi.saveEntryModel(entryModel);
			}
			
			// The same rule applies to each of the three versions. A null from the server falls
			// back to the local version, and equal versions copy the local remind state. A newer
			// server version (e.g. local 4, server 5) is saved and keeps its own remind state. An
			// older one is neither saved nor given the local state.
			if(discountVersion!=null){
				try{
					int localVersion = localDiscountVersion.getVersion();
					int serverVersion = discountVersion.getVersion();
					if(serverVersion == localVersion){//仍显示上一总版本号写的status
						discountVersion.setRemind(localDiscountVersion.getRemind());
					}else if(serverVersion > localVersion){//更新到本地, 新的本地版本号自带status
						CarCityApi.saveDiscountVersion(currentCity.getCityid(), discountVersion);
					}
				}catch(NumberFormatException ex){
					CarLog.logError("QQCar", ex.getMessage());
				}
			}else{
				discountVersion = localDiscountVersion;
			}
			
			if(loanVersion !=null){
				try{
					int localVersion = localLoanVersion.getVersion();
					int serverVersion = loanVersion.getVersion();
					if(serverVersion == localVersion){//仍显示上一总版本号写的status
						loanVersion.setRemind(localLoanVersion.getRemind());
					}else if(serverVersion > localVersion){//更新到本地, 新的本地版本号自带status
						CarCityApi.saveLoanVersion(loanVersion);
					}
				}catch(NumberFormatException ex){
					CarLog.logError("QQCar", ex.getMessage());
				}
			}else{
				loanVersion = localLoanVersion;
			}
			
			if(mallVersion != null) {
				try {
					int localVersion = localMallVersion.getVersion();
					int serverVersion = mallVersion.getVersion();
					if(serverVersion == localVersion) {
					    //仍显示上一总版本号写的status
						mallVersion.setRemind(localMallVersion.getRemind());
					}else if(serverVersion > localVersion){
					    //更新到本地, 新的本地版本号自带status
						CarCityApi.saveMallVersion(mallVersion);
					}
				} catch (NumberFormatException ex) {
					CarLog.logError("QQCar", ex.getMessage());
				}
			} else {
				mallVersion = localMallVersion;
			}
			
			// The discount flag follows the city's discount flag on every reply, while the loan
			// and mall flags are only set true here and never cleared.
			discountVersion.setHasDiscount(currentCity.isDiscount());
			//强制操作标记不为0时，入口显示红点
			if(loanVersion.getForceOperation() != 0) {
				loanVersion.setHasDiscount(true);
			}
			if(mallVersion.getForceOperation()!=0){
				mallVersion.setHasDiscount(true);
			}
			this.contentView.showHomeDotEntrance(currentCity.getCityid(), discountVersion, loanVersion, mallVersion, this.ad);
		}
	}

	/**
	 * Errors and cancellations leave all fields and the view untouched.
	 */
	@Override
	public void onHttpRecvError(DLHttpDataRequest request, DLHttpCode code, String msg) {
		
	}

	@Override
	public void onHttpRecvCancelled(DLHttpDataRequest request) {
		
	}


}
