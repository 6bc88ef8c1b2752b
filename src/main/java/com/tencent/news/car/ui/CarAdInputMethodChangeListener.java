package com.tencent.news.car.ui;

import com.tencent.news.car.copy.InputMethodEventView;

/**
 * The slide-back gesture is off while the soft keyboard shows.
 */
class CarAdInputMethodChangeListener implements InputMethodEventView.InputMethodChangeLinstener {

    final CarAdActivity activity;

    CarAdInputMethodChangeListener(CarAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputMethodChanged(boolean shown) {
        activity.setSlideEnabled(!shown);
    }
}
