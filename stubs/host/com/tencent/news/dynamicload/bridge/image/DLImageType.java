package com.tencent.news.dynamicload.bridge.image;

/** Stands in for the host app's image loader (plug-in bridge): the size class of an image. */
public enum DLImageType {
    LARGE_IMAGE
}
