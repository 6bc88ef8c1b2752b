package com.tencent.news.dynamicload.exportView.ptr.interfaces;

/** Stands in for the host app's list view (plug-in bridge): told when its "load more" foot view is clicked. */
public interface DLOnClickFootViewListener {

    void onClickFootView();
}
