/*
 * Reads the device position on demand from the system location service, without asking for
 * updates, and offers a dialog that leads to the location settings. Each getter does its own
 * lookup, so latitude and longitude can come from different readings if a new one arrives between
 * the two calls. With no reading from either provider, both getters return 0.
 */
package com.mivator.bestofmaui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The position the device last fixed, from GPS or else from the network; 0 when there is none.
 */
public class GPSTracker {

	private Context context;

	public GPSTracker(Context context) {
		this.context = context;
	}

	public double getLatitude() {
		Location location = getLocation();
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		Location location = getLocation();
		return location == null ? 0 : location.getLongitude();
	}

	private Location getLocation() {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// GPS is tried first, and the network reading is used only when GPS has none, even if the
		// network one is newer.
		Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		return location;
	}

	/**
	 * Offers the location settings, where the user can turn GPS on.
	 */
	public void showSettingsAlert() {
		// The dialog needs a context that can show one, such as an Activity.
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle("GPS settings");
		alert.setMessage("GPS is not enabled. Do you want to go to the settings menu?");
		alert.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		alert.setNegativeButton("Cancel", null);
		alert.show();
	}
}
