/*
 * Stand-in for Google Maps v2's MarkerOptions.
 */
package com.google.android.gms.maps.model;

/**
 * Values stay in package fields without getters, unlike the public MarkerOptions, which offers
 * getPosition() and getTitle().
 */
public final class MarkerOptions {

	LatLng position;
	BitmapDescriptor icon;
	String title;
	String snippet;

	public MarkerOptions position(LatLng latLng) {
		position = latLng;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor descriptor) {
		icon = descriptor;
		return this;
	}

	public MarkerOptions title(String text) {
		title = text;
		return this;
	}

	public MarkerOptions snippet(String text) {
		snippet = text;
		return this;
	}
}
