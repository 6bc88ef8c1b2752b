package com.tencent.news.car.launcher;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.model.Car;
import com.tencent.news.car.model.WebInfo;
import com.tencent.news.car.ui.CarWebBrowserActivity;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Opens a serial's page on the car site, keeping the serial at the front of the browse history.
 */
public class CarPageLauncher {

    public static void startSerialPage(Context context, String serialId, String serialName, String from, boolean newTask) {
        // Without a serial id no page URL can be built, so nothing opens.
        if (TextUtils.isEmpty(serialId)) {
            return;
        }
        List<Car> history = new ArrayList<Car>(CarCityApi.getHistory());
        for (int i = history.size() - 1; i >= 0; i--) {
            Car car = history.get(i);
            if (car != null && serialId.equals(car.getSerialId())) {
                history.remove(i);
            }
        }
        history.add(0, new Car(serialId, serialName));
        CarCityApi.saveHistory(history);

        // Built like CarAppHelper.buildPriceLowUrl: same site, themetype 1 in night theme.
        int themeId = DLThemeSettingsHelper.getInstance().isNightTheme() ? 1 : 0;
        String url = String.format(Locale.CHINA, "http://car.example/serial/index?serialid=%s&from=%s&comefrom=newsApp&themetype=%d",
                serialId, from, Integer.valueOf(themeId));
        WebInfo webInfo = new WebInfo(url);
        webInfo.setTitle(serialName);
        Intent intent = new Intent(context, CarWebBrowserActivity.class);
        intent.putExtra("com_tencent_news_qqcar_web_info", webInfo);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
