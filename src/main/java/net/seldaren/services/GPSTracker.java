/*
 * Gives a location at once and keeps it current. The constructor registers this listener with GPS,
 * and with the network provider if no location is known yet, and takes the last known fix.
 * onLocationChanged then replaces the field as updates arrive. Callers check canGetLocation before
 * reading the coordinates, may send the user to the settings, and call stopUsingGPS to end the
 * updates.
 */
package net.seldaren.services;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import net.seldaren.activities.R;

/**
 * this class reads the device's location: from GPS, else from the network provider
 */
public class GPSTracker implements LocationListener {

	/**
	 * Updates come no more often than once a minute and only after a move of 10 meters.
	 */
	private static final long MIN_TIME_BW_UPDATES = 60000;			// milliseconds
	private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;	// meters

	private Context context;
	private LocationManager locationManager;
	private Location location;

	public GPSTracker(Context context) {
		this.context = context;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		// the first enabled provider that knows a location gives it
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			// The null check stops at the first provider with a last known fix. If GPS has one,
			// the network provider is never registered; if it has none, both providers are
			// registered.
			if (location == null && locationManager.isProviderEnabled(provider)) {
				locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
				// May be null when the provider has no fix yet; onLocationChanged fills it in
				// later.
				location = locationManager.getLastKnownLocation(provider);
			}
		}
	}

	public boolean canGetLocation() {
		return location != null;
	}

	public double getLatitude() {
		// 0 stands for no location, so callers check canGetLocation first.
		return location != null ? location.getLatitude() : 0;
	}

	public double getLongitude() {
		return location != null ? location.getLongitude() : 0;
	}

	/**
	 * asks the user to turn a location provider on in the settings
	 */
	public void showSettingsAlert() {
		new AlertDialog.Builder(context)
				.setMessage(R.string.message_location_settings)
				.setPositiveButton(R.string.messageYes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the system's location settings screen. This tracker does not check
						// the providers again afterwards; a new GPSTracker does.
						context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNegativeButton(R.string.messageNo, null)
				.show();
	}

	public void stopUsingGPS() {
		// Removes this listener from every provider it was registered with in the constructor.
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		this.location = location;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
