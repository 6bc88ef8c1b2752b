/*
 * Runs the ad activity under Robolectric and checks that it loads the ad's URL under the ad's
 * title, finishes when no ad is passed, and shares only after the page has loaded. A helper builds
 * the activity from an intent that may carry an Ad extra. Sharing depends on the web view's client
 * reporting that the page has finished, so that callback is driven by hand through the shadow
 * before the second share tap.
 */
package com.tencent.news.car.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.model.Ad;
import com.tencent.news.dynamicload.exportView.DLTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarAdActivityTest {

    /**
     * The extra is left out, rather than set to null, when no ad is given, which is the case that
     * makes the activity finish.
     */
    private CarAdActivity open(Ad ad) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarAdActivity.class);
        if (ad != null) {
            intent.putExtra("com_tencent_news_qqcar_param_ad", ad);
        }
        return Robolectric.buildActivity(CarAdActivity.class, intent).setup().get();
    }

    private static Ad springSale() {
        Ad ad = new Ad();
        ad.setAdTitle("Spring sale");
        ad.setAdUrl("http://car.example/ad/7");
        ad.setAdShareContent("Four cars at half price");
        ad.setAdSharePic("http://car.example/ad/7.jpg");
        return ad;
    }

    /**
     * Searches the view tree depth first for a TextView with exactly this text; a match that is
     * not visible counts as not found, and the search goes on among its siblings.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.getVisibility() == View.VISIBLE;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void loadsTheAdsUrlUnderItsTitle() {
        CarAdActivity activity = open(springSale());

        assertFalse(activity.isFinishing());
        // The shadow web view records the last URL loaded, so this checks the ad URL is loaded as
        // given.
        assertEquals("http://car.example/ad/7", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(showsText(activity.findViewById(R.id.car_ad_title_bar), "Spring sale"));
    }

    @Test
    public void finishesWithoutAnAd() {
        assertTrue(open(null).isFinishing());
    }

    @Test
    public void shareButtonSharesTheAdOnceThePageHasFinished() {
        CarAdActivity activity = open(springSale());
        DLTitleBar titleBar = (DLTitleBar) activity.findViewById(R.id.car_ad_title_bar);

        // Before the page finishes, a share tap starts nothing.
        titleBar.getShareBtn().performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Calling onPageFinished on the activity's own client sets adLoaded, which the second
        // share tap needs.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "http://car.example/ad/7");
        assertTrue(activity.adLoaded);
        titleBar.getShareBtn().performClick();

        // The share goes through a chooser, so the ACTION_SEND intent is taken from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Subject and text are joined so the checks pass whichever of the two holds the title and
        // the URL.
        String shared = send.getStringExtra(Intent.EXTRA_SUBJECT) + " " + send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("Spring sale"));
        assertTrue(shared, shared.contains("http://car.example/ad/7"));
    }
}
