/*
 * Application subclass that publishes itself through a static field once onCreate runs, and keeps
 * a static talk id string that starts empty.
 */
package com.aldero.shop.app.application;

import android.app.Application;

import com.mivemex.base.view.whell.cityjd.JDCityPicker;

public class MyApplication extends Application {

	public static Application instance;
	private static final String TAG = "MyApplication";
	public static String talkId = "";

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

    private void initData() {
        //Picker
        new JDCityPicker().init(this);
    }
}
