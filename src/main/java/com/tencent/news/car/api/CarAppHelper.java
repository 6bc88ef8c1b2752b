/*
 * Checks whether an Android package is installed and builds a price-query URL from city, brand and
 * serial ids plus the current province, logged-in account and night-theme flag.
 */
package com.tencent.news.car.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.news.car.model.CarCity;
import com.tencent.news.dynamicload.bridge.account.DLUserInfoUtils;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

import java.util.Locale;

public class CarAppHelper {

    public static boolean isPackageInstalled(String packageName, Context context) {
        if (context != null) {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, which is
                // caught so the method falls through to false; a null context also gives false.
                if ((context.getPackageManager().getPackageInfo(packageName, 0)) != null) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isQqCarInstalled(Context context) {
        return isPackageInstalled("com.tencent.qqcar", context);
    }

    public static String buildPriceLowUrl(Context context, String cityId, String brandId, String serialId) {
        String url = "";
        // All three ids must be non-empty; otherwise the empty string is returned.
        if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(brandId) && !TextUtils.isEmpty(serialId)) {
            CarCity carCity = CarCityApi.getCurrentCity(context);
            String provinceId = "";
            // Province stays empty when no current city is known, giving pid= with no value.
            if (carCity != null) {
                provinceId = carCity.getProvinceid();
            }
            String loginQq = DLUserInfoUtils.getLoginQQ();
            // Night theme maps to themetype=1, any other theme to 0.
            int themeId = DLThemeSettingsHelper.getInstance().isNightTheme() ? 1 : 0;
            url = String.format(Locale.CHINA, "http://car.example/pricelow/index?cityid=%s&pid=%s&brandid=%s&serialid=%s&qq=%s&comefrom=newsApp&themetype=%d",
                    cityId,provinceId,brandId,serialId,loginQq,Integer.valueOf(themeId));
        }

        return url;
    }
}
