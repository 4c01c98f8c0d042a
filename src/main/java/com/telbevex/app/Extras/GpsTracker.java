/*
 * Reads the device position once, when the tracker is constructed. It prefers the network
 * provider's last known fix and falls back to GPS. The getters return 0.0 when no fix was cached.
 * If a provider is on but nothing is cached, the constructor only asks for a single update and
 * does not wait for it. showSettingsAlert offers to open the location settings.
 */
package com.telbevex.app.Extras;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

public class GpsTracker {

    public Context context;
    public boolean canGetLocation;
    public double latitude, longitude;

    /**
     * Suppresses the lint permission check. The caller must already hold location permission, or
     * getLastKnownLocation throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    public GpsTracker(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when either provider is on, even if no location ends up cached.
        canGetLocation = gpsEnabled || networkEnabled;
        Location location = null;
        if (networkEnabled) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // GPS is read only when the network provider gave nothing, so a network fix wins even when
        // a GPS fix is newer.
        if (location == null && gpsEnabled) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        } else if (canGetLocation) {
            // No fix yet: asking for one lets a later tracker read it as the last known location.
            locationManager.requestSingleUpdate(networkEnabled ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER, fix -> { }, Looper.getMainLooper());
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The positive button opens the system location-source settings. The tracker does not read the
     * location again when the user returns.
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
