/*
 * Stand-in for Google Maps v2's CameraUpdate: there is no camera to move here.
 */
package com.google.android.gms.maps;

public final class CameraUpdate {

	CameraUpdate() {
	}
}
