package com.tencent.news.car.ui;

import android.view.KeyEvent;

import com.tencent.news.car.view.RelativeLayoutEx;

/**
 * Back pressed while the keyboard shows (slide off) closes the keyboard: the slide comes back and
 * the key goes on to the input method.
 */
class CarAdKeyEventPreImeListener implements RelativeLayoutEx.KeyEventPreImeListener {

    final CarAdActivity activity;

    CarAdKeyEventPreImeListener(CarAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !activity.isSlideEnabled()) {
            activity.setSlideEnabled(true);
        }
        return false;
    }
}
