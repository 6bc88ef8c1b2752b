/*
 * Drives CarInterfaceImpl through CarInter under Robolectric and checks the activities it starts
 * through the shadow application's queue of started intents. Openers that lead to
 * CarWebBrowserActivity are checked through the URL in the WebInfo extra. Empty or incomplete
 * input must start nothing, which a null from nextStarted confirms.
 */
package com.tencent.news.car.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.WebInfo;
import com.tencent.news.car.ui.CarWebBrowserActivity;
import com.tencent.news.dynamicload.pluginInterface.car.CarInter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarInterfaceImplTest {

    private final CarInter car = new CarInterfaceImpl();
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextStarted() {
        // Each call removes the oldest started intent, so one call checks one start; null means
        // the queue is empty.
        return shadowOf(app).getNextStartedActivity();
    }

    private String webInfoUrl(Intent intent) {
        assertEquals(CarWebBrowserActivity.class.getName(), intent.getComponent().getClassName());
        // This is the extra key under which the WebInfo parcel travels to the browser activity.
        return ((WebInfo) intent.getParcelableExtra("com_tencent_news_qqcar_web_info")).getUrl();
    }

    @Test
    public void cityIdIsTheCurrentCitysId() {
        CarCityApi.saveCurrentCity(new CarCity("", "Nowhere"));
        // A saved city with an empty id reports "0".
        assertEquals("0", car.getCarCityId());
        CarCityApi.saveCurrentCity(new CarCity("12", "Wuhan", "17"));
        assertEquals("12", car.getCarCityId());
    }

    @Test
    public void qqCarIsInstalledOnlyWhenThePackageIs() {
        // This is false until a PackageInfo named com.tencent.qqcar is installed in the shadow
        // package manager.
        assertFalse(car.isQQCarInstalled());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.qqcar";
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(car.isQQCarInstalled());
    }

    @Test
    public void parsesKeywords() {
        assertEquals(2, car.parseCarKeyWord("[{\"id\":\"1\"},{\"id\":\"2\"}]").size());
        // Unparseable text gives null, not an empty list.
        assertNull(car.parseCarKeyWord("not json"));
    }

    @Test
    public void keywordUrlsOpenTheSerialPageWithTheirOwnOrTheDefaultFrom() {
        // A keyword URL without a from parameter gets resource_InnerKeyword.
        car.openCarUrlFromInnerKeyWord("qqcar://serial?id=2133&name=Lavida");
        String url = webInfoUrl(nextStarted());
        assertTrue(url, url.contains("2133") && url.contains("resource_InnerKeyword"));

        // An explicit from=push is kept, and the resource_NewsBaseKey default is not added.
        car.openCarUrlFromBaseKey("qqcar://serial?id=2133&name=Lavida&from=push");
        url = webInfoUrl(nextStarted());
        assertTrue(url, url.contains("push") && !url.contains("resource_NewsBaseKey"));

        car.openCarUrlFromInnerKeyWord("");
        car.openCarUrlFromBaseKey("");
        // One null check after both calls confirms that neither empty URL queued an intent.
        assertNull(nextStarted());
    }

    @Test
    public void discountUrlOpensTheLowPricePageOnlyWithAllThreeIds() {
        car.openCarDiscountUrl("qqcar://discount?cityid=1&brandid=20&serialid=2133");
        String url = webInfoUrl(nextStarted());
        assertTrue(url, url.contains("pricelow") && url.contains("cityid=1") && url.contains("serialid=2133"));

        // Without serialid, and for an empty string, nothing is started.
        car.openCarDiscountUrl("qqcar://discount?cityid=1&brandid=20");
        car.openCarDiscountUrl("");
        assertNull(nextStarted());
    }

    @Test
    public void askPriceUrlOpensTheHostsBrowser() {
        car.openCarAskPriceUrl("http://car.example/askprice?serialid=2133");
        Intent intent = nextStarted();
        // The ask-price URL goes unchanged, in the "url" extra, to the host app's
        // WebBrowserActivity rather than the plug-in's browser.
        assertEquals("com.tencent.news.webview.WebBrowserActivity", intent.getComponent().getClassName());
        assertEquals("http://car.example/askprice?serialid=2133", intent.getStringExtra("url"));

        // A null URL starts nothing.
        car.openCarAskPriceUrl(null);
        assertNull(nextStarted());
    }
}
