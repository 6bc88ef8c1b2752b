/*
 * Click listener that forwards a delete-icon click, with the row position captured when it was
 * bound, to its adapter's deleteItem.
 */
package com.tencent.news.car.list;

import android.view.View;

class HistoryDeleteListener implements View.OnClickListener {

    final CarSearchHistoryAdapter owner;
    final int position;

    HistoryDeleteListener(CarSearchHistoryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.deleteItem(v, position);
    }

}
