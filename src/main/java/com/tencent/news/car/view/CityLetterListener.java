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
    public void onLetterChanged(String s) {
        // A letter with no recorded position, or a negative one, is ignored. Otherwise the list
        // jumps there and signDialog shows it.
        if (dialog.letterPositions.get(s) != null && ((Integer) dialog.letterPositions.get(s)).intValue() >= 0) {
            dialog.listView.setSelection(((Integer) dialog.letterPositions.get(s)).intValue());
            dialog.signDialog.setVisibility(View.VISIBLE);
            dialog.signDialog.setText(s);
        }
    }
}
