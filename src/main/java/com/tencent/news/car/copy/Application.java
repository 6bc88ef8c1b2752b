package com.tencent.news.car.copy;

import android.content.Context;

/**
 * The plug-in's application: keeps itself on create so the plug-in's code can reach a Context.
 */
public class Application extends android.app.Application {
	private static Application instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static Context getInstance() {
		return instance;
	}
}
