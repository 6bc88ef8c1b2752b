/*
 * Jumps the brand dialog's list to a letter picked on the BladeView and shows that letter in the
 * sign view, using the dialog's package-private fields.
 */
package com.tencent.news.car.view;

import android.view.View;

class BrandLetterListener
    implements BladeView.BladeLetterListener {

    final CarBrandFilterDialog brandDialog;

    BrandLetterListener(CarBrandFilterDialog carbranddialog) {
        super();
        brandDialog = carbranddialog;
    }

    @Override
    public void onLetterChanged(String letter) {
        // Letters with no entry, or with a negative position, are ignored.
        if (brandDialog.letterPositions.get(letter) != null && brandDialog.letterPositions.get(letter).intValue() >= 0) {
            brandDialog.listView.setSelection(brandDialog.letterPositions.get(letter).intValue());
            brandDialog.signDialog.setVisibility(View.VISIBLE);
            brandDialog.signDialog.setText(letter);
        }
    }
}
