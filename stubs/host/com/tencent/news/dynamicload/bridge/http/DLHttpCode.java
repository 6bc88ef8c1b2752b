package com.tencent.news.dynamicload.bridge.http;

/** Stands in for the host app's HTTP service (plug-in bridge): the kinds of failure it reports. */
public enum DLHttpCode {
    NO_CONNECTION,
    TIMEOUT,
    HTTP_ERROR
}
