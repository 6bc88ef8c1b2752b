/*
 * Letter bar listener for the city list: it jumps the list to the tapped letter's group and shows
 * that letter on the overlay view.
 */
package com.tencent.news.car.ui;

import android.view.View;

import com.tencent.news.car.view.BladeView;

class CarCityLetterClickListener implements BladeView.BladeLetterListener {

    final CarCityListActivity activity;

    CarCityLetterClickListener(CarCityListActivity activity) {
        this.activity = activity;
    }

    /**
     * A letter with no group position is ignored.
     */
    @Override
    public void onLetterChanged(String letter) {
        Integer position = activity.letterIndexMap.get(letter);
        // Null means the letter has no entry in letterIndexMap; negative positions are skipped as
        // well.
        if (position != null && position.intValue() >= 0) {
            activity.listView.setSelection(position.intValue());
            activity.overlayView.setVisibility(View.VISIBLE);
            activity.overlayView.setText(letter);
        }
    }
}
