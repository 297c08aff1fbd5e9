/*
 * Stand-in for Google Maps v2's GoogleMap: it draws nothing. It keeps the markers it is given, the
 * info window adapter and the click listener, so that a user's tap on a pin's info window can be
 * played through performInfoWindowClick.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private InfoWindowAdapter infoWindowAdapter;
	private OnInfoWindowClickListener onInfoWindowClickListener;

	GoogleMap() {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void clear() {
		markers.clear();
	}

	public void setMapType(int type) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/**
	 * Does nothing; Google Maps moves the view.
	 */
	public void moveCamera(CameraUpdate update) {
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	/** Opens the marker's info window through the adapter, then taps it; returns the window shown. */
	public View performInfoWindowClick(Marker marker) {
		// A null from getInfoWindow is returned as is, while Google Maps falls back to
		// getInfoContents then.
		View window = infoWindowAdapter.getInfoWindow(marker);
		onInfoWindowClickListener.onInfoWindowClick(marker);
		return window;
	}
}
