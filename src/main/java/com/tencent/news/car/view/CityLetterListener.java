/*
 * Scrolls the city dialog's list to the position stored for a letter tapped on the BladeView and
 * shows that letter in the sign view.
 */
package com.tencent.news.car.view;

import android.view.View;

class CityLetterListener
    implements BladeView.BladeLetterListener {

    final CarCityFilterDialog dialog;

    CityLetterListener(CarCityFilterDialog citylistdialog) {
        super();
        dialog = citylistdialog;
    }

    @Override
    public void onLetterChanged(String letter) {
        // Unknown letters and negative positions do nothing.
        if (dialog.letterPositions.get(letter) != null && dialog.letterPositions.get(letter).intValue() >= 0) {
            dialog.listView.setSelection(dialog.letterPositions.get(letter).intValue());
            dialog.signDialog.setVisibility(View.VISIBLE);
            dialog.signDialog.setText(letter);
        }
    }
}
