/*
 * Runs once per process, before any activity is created, and gives the image loader singleton the
 * library's default configuration.
 */
package com.mivator.bestofmaui;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Initialises the loader that BaseActivity shares with every screen; it throws until then.
 */
public class BestOfMauiApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
