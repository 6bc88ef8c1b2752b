package com.tencent.news.dynamicload.bridge.image;

import android.content.Context;
import android.widget.ImageView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;

/**
 * Stands in for the host app's image loader (plug-in bridge): keeps the URL and shows the
 * placeholder given (the night one in night theme); it fetches no image.
 */
public class DLAsyncImageViewProxy {

    private final DLImageView imageView;
    private String url;

    public DLAsyncImageViewProxy(Context context, DLImageView imageView, ImageView.ScaleType scaleType) {
        this.imageView = imageView;
        if (scaleType != null) {
            imageView.setScaleType(scaleType);
        }
    }

    public void setUrl(String url, ImageType type, int placeholder) {
        setUrl(url, type, placeholder, placeholder);
    }

    public void setUrl(String url, ImageType type, int placeholder, int nightPlaceholder) {
        this.url = url;
        imageView.setImageResource(DLThemeSettingsHelper.getInstance().isNightTheme() ? nightPlaceholder : placeholder);
    }
}
