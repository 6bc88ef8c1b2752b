package com.tencent.news.dynamicload.Lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stands in for the host app's plug-in bridge: the base of every plug-in screen. Here it keeps the
 * slide-back flag, finishes the parent and applies the theme once after onCreate, as the host does.
 */
public class DLBasePluginActivity extends Activity {

    private boolean slideDisabled;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        applyTheme();
    }

    /** The host applies its day/night theme to each plug-in screen through this. */
    public void applyTheme() {
    }

    public void disableSlidingLayout(boolean disable) {
        slideDisabled = disable;
    }

    public void disableSlide(boolean disable) {
        slideDisabled = disable;
    }

    public boolean isSlideDisable() {
        return slideDisabled;
    }

    public void finishParent() {
        if (getParent() != null) {
            getParent().finish();
        } else {
            finish();
        }
    }

    /** The host's transition number; the stand-in plays no animation. */
    public void overridePendingTransition(int transition) {
        overridePendingTransition(0, 0);
    }
}
