/*
 * A ViewPager subclass with only the attribute constructor, so layouts inflate it.
 */
package com.mivator.bestofmaui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of full_image, whose pages are TouchImageViews.
 */
public class ExtendedViewPager extends ViewPager {

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
