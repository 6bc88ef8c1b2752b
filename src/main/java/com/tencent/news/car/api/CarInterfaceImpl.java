/*
 * Implements the CarInter bridge with the car module's own helpers. City lookup, the install check
 * and keyword parsing delegate directly, and the URL entry points open pages. Keyword links and
 * base-key links share openCarUrl, which reads the id, name and from query parameters and starts
 * the serial page, with a fixed source tag used when from is absent. The discount link builds a
 * price URL from cityid, brandid and serialid for CarWebBrowserActivity, and the ask-price link
 * starts a named web browser activity directly. Every URL method catches and logs its exceptions,
 * so callers get no error signal.
 */
package com.tencent.news.car.api;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.news.car.R;
import com.tencent.news.car.copy.Application;
import com.tencent.news.car.launcher.CarPageLauncher;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.WebInfo;
import com.tencent.news.car.ui.CarWebBrowserActivity;
import com.tencent.news.dynamicload.bridge.DLBoss;
import com.tencent.news.dynamicload.pluginInterface.car.CarInter;
import com.tencent.news.model.pojo.CarKeyword;

import java.util.List;

/**
 * 具体方法 @See CarInter 说明。
 * @see CarInter
 */
public class CarInterfaceImpl implements CarInter {

    @Override
    public String getCarCityId() {
        CarCity carCity = CarCityApi.getCurrentCity(Application.getInstance());
        // Returns "0" when no current city is stored or its id is empty.
        if (carCity == null || TextUtils.isEmpty(carCity.getCityid())) {
            return "0";
        }
        return carCity.getCityid();
    }

    @Override
    public boolean isQQCarInstalled() {
        return CarAppHelper.isQqCarInstalled(Application.getInstance());
    }

    @Override
    public List<CarKeyword> parseCarKeyWord(String carKeywordStr) {
        return CarJsonParser.parseCarKeywords(carKeywordStr);
    }

    @Override
    public void openCarUrlFromInnerKeyWord(String url) {
        openCarUrl(url, "resource_InnerKeyword");
    }

    @Override
    public void openCarUrlFromBaseKey(String url) {
        openCarUrl(url, "resource_NewsBaseKey");
    }

    @Override
    public void openCarDiscountUrl(String url) {
        openDiscountUrl(url);
    }

    @Override
    public void openCarAskPriceUrl(String url) {
        // The tracking event fires before the intent is built, so it is recorded even if the
        // launch then fails.
        try {
            // Tracker
            DLBoss.trackCustomEvent(Application.getInstance(),
                    "QQCAR_STATIC_WHOLE_USERS");
            Intent in = new Intent();
            Bundle b = new Bundle();
            b.putString("url", url);
            in.putExtra("title", "询问底价");
            Uri.parse(url); // 判断Uri是否合法
            // The target is named by package and class strings, not by a class reference.
            // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application
            // context and not from an activity.
            in.setClassName("com.tencent.news",
                    "com.tencent.news.webview.WebBrowserActivity");
            in.putExtras(b);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Application.getInstance().startActivity(in);
        } catch (Exception e) {
            CarLog.logError("QQCar", "openCarAskPriceUrl Exception: " + url + e);
        }
    }

    /**
     * 打开qqcar的url，读取参数id、name、from，
     * from字段用于统计，参数里没有from字段时使用defaultFrom
     * 
     * @param url 请求打开url
     * @param defaultFrom 默认来源
     */
    private void openCarUrl(String url, String defaultFrom) {
        try {
            if (!TextUtils.isEmpty(url)) {
                DLBoss.trackCustomEvent(Application.getInstance(),
                        "QQCAR_STATIC_WHOLE_USERS");
                Uri uri = Uri.parse(url); // 判断Uri是否合法
                String id = uri.getQueryParameter("id");
                String name = uri.getQueryParameter("name");
                String from = uri.getQueryParameter("from");
                // Example: a url with id=12&name=A and no from launches with from set to
                // defaultFrom, such as resource_InnerKeyword.
                if (TextUtils.isEmpty(from)) {
                    from = defaultFrom;
                }
                CarPageLauncher.startSerialPage(Application.getInstance(), id, name, from, true);
            }
        } catch (Exception e) {
            CarLog.logException(e);
        }
    }

    /**
     * 跳转特惠车详情页
     * 
     * @param url
     */
    private void openDiscountUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url); // 判断Uri是否合法
                // Query parameters that are absent come back as null and are passed on as null to
                // buildPriceLowUrl.
                String cityId = uri.getQueryParameter("cityid");
                String brandId = uri.getQueryParameter("brandid");
                String serialId = uri.getQueryParameter("serialid");

                Intent in = new Intent(Application.getInstance(),
                        CarWebBrowserActivity.class);
                String priceLowUrl = CarAppHelper.buildPriceLowUrl(Application.getInstance(),
                        cityId, brandId, serialId);
                // The activity starts only when a non-empty detail URL was built; otherwise the
                // call does nothing.
                if (!TextUtils.isEmpty(priceLowUrl)) {
                    WebInfo webInfo = new WebInfo(priceLowUrl);
                    webInfo.setTitle(Application.getInstance().getString(
                            R.string.car_discount_detail_title));
                    webInfo.setCanShare(false);
                    in.putExtra("com_tencent_news_qqcar_web_info", webInfo);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Application.getInstance().startActivity(in);
                }
            }
        } catch (Exception e) {
            CarLog.logException(e);
        }
    }
}
