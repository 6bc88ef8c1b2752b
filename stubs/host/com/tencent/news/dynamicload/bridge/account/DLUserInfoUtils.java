package com.tencent.news.dynamicload.bridge.account;

/** Stands in for the host app's sign-in service (plug-in bridge): nobody is signed in. */
public final class DLUserInfoUtils {

    private DLUserInfoUtils() {
    }

    public static String getLoginQQ() {
        return "";
    }
}
