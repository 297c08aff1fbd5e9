/*
 * Feeds FavoriteFullImage the static list of WithoutMapImageSlider, which holds whatever that
 * screen last stored.
 */
package com.mivator.bestofmaui;

import java.util.ArrayList;

/**
 * Full-screen pager over the original images of the WithoutMapImageSlider entry.
 */
public class WithoutMapFullImage extends FavoriteFullImage {

	@Override
	ArrayList<InfoCategoryData> entries() {
		return WithoutMapImageSlider.arr_categoryData;
	}
}
