package com.tencent.news.car.ui;

import com.tencent.news.dynamicload.Lib.DLBasePluginActivity;

/**
 * Base of the plug-in's own screens that the host opens.
 */
public class CarBaseActivity extends DLBasePluginActivity {
}
