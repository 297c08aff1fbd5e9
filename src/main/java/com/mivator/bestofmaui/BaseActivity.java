/*
 * Gives each subclass activity one shared ImageLoader singleton through a static field.
 */
package com.mivator.bestofmaui;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends Activity {

	protected static ImageLoader imageLoader = ImageLoader.getInstance();
}
