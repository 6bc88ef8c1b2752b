package com.tencent.news.model.pojo;

/** Stands in for the host app's model (plug-in bridge): a car keyword that Gson fills; no member is read here. */
public class CarKeyword {
}
