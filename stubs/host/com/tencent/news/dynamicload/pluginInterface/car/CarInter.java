package com.tencent.news.dynamicload.pluginInterface.car;

import com.tencent.news.model.pojo.CarKeyword;

import java.util.List;

/** Stands in for the host app's plug-in bridge: the car calls the host makes into this plug-in. */
public interface CarInter {

    String getCarCityId();

    boolean isQQCarInstalled();

    List<CarKeyword> parseCarKeyWord(String carKeywordStr);

    void openCarUrlFromInnerKeyWord(String url);

    void openCarUrlFromBaseKey(String url);

    void openCarDiscountUrl(String url);

    void openCarAskPriceUrl(String url);
}
