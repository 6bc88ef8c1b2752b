package com.tencent.news.model.pojo;

/** Stands in for the host app's model (plug-in bridge): the size class of an image to load. */
public enum ImageType {
    SMALL_IMAGE,
    LARGE_IMAGE
}
