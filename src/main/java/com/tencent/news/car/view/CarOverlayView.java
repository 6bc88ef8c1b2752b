package com.tencent.news.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The letter tip shown over the city list while a finger is on the letter bar.
 */
public class CarOverlayView extends TextView {

    public CarOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
