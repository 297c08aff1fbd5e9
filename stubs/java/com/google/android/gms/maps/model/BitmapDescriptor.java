/*
 * Stand-in for Google Maps v2's BitmapDescriptor: the drawable resource a pin is drawn with.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * Google Maps' BitmapDescriptor has no such getter.
	 */
	public int getResourceId() {
		return resourceId;
	}
}
