package com.tencent.news.dynamicload.bridge.http;

/** Stands in for the host app's HTTP service (plug-in bridge): the answer to a request, on the main thread. */
public interface DLHttpDataResponse {

    void onHttpRecvOK(DLHttpDataRequest request, String data);

    void onHttpRecvError(DLHttpDataRequest request, DLHttpCode code, String message);

    void onHttpRecvCancelled(DLHttpDataRequest request);
}
