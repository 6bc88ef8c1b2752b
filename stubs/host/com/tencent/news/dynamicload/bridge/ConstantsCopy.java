package com.tencent.news.dynamicload.bridge;

/** Stands in for the host app's constants (plug-in bridge): the word its web views add to the user agent. */
public final class ConstantsCopy {

    public static final String WEB_USERAGENT = "NewsHost";

    private ConstantsCopy() {
    }
}
