package com.tencent.news.dynamicload.bridge.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stands in for the host app's image view (plug-in bridge): a plain ImageView that layouts can hold. */
public class DLImageView extends ImageView {

    public DLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
