/*
 * Only the Item from setParams is shared; image URLs, channel, extra and from go unused, and
 * without an item nothing is shown.
 */
package com.tencent.news.dynamicload.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.tencent.news.model.pojo.Item;

/**
 * Stands in for the host app's share sheet (plug-in bridge): keeps the item to share and offers it
 * through the system's ACTION_SEND chooser.
 */
public final class DLShareHelper {

    private static String[] weiBoQZoneImageUrls;
    private static String[] weiXinQQImageUrls;
    private static Item item;

    private DLShareHelper() {
    }

    public static void setImageWeiBoQZoneUrls(String[] urls) {
        weiBoQZoneImageUrls = urls;
    }

    public static void setImageWeiXinQQUrls(String[] urls) {
        weiXinQQImageUrls = urls;
    }

    public static void setParams(Object channel, Object extra, Item shareItem, String from) {
        item = shareItem;
    }

    public static void showNormalShareList(Context context, View anchor, Bitmap.CompressFormat format) {
        if (item == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, item.getShareTitle());
        send.putExtra(Intent.EXTRA_TEXT, item.getShareContent() + " " + item.getShareUrl());
        Intent chooser = Intent.createChooser(send, item.getShareTitle());
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
