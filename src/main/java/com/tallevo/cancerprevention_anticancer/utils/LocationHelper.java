/*
 * A singleton that registers one listener with both the GPS and network providers, keeps the most
 * recent fix, and forwards every fix to one static callback. setup must run before the first
 * getInstance, because the constructor reads appContext and registers for updates immediately.
 * stopUpdates unregisters the listener from both managers.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.growingio.android.sdk.agent.VdsAgent;

public class LocationHelper {

    private static LocationHelper instance;
    private static Context appContext;
    private static LocationCallback callback;
    private static int LOCATION_TIMEOUT_MS = 60000;
    /**
     * Each provider delivers a fix only after at least 2000 ms and 2 m have passed since the last
     * one.
     */
    private static final int MIN_TIME_MS = 2000;
    private static final int MIN_DISTANCE_M = 2; // 2m

    private LocationManager gpsManager;
    private LocationManager networkManager;
    private Location lastLocation = null;
    private final LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            // Reports the fix to the GrowingIO analytics agent before the helper handles it.
            VdsAgent.onLocationChanged(this, location);
            updateLocation(location);
        }

        @Override
        public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

        }

        @Override
        public void onProviderEnabled(String arg0) {

        }

        @Override
        public void onProviderDisabled(String arg0) {

        }

    };

    public interface LocationCallback {
        public void onLocation(Location location);
    }

    public static void setup(Context context, LocationCallback cb) {
        appContext = context;
        callback = cb;
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    private LocationHelper() {
        // Registering needs location permission at run time; without it, requestLocationUpdates
        // throws SecurityException from this constructor.
        gpsManager = (LocationManager) appContext
                .getSystemService(Context.LOCATION_SERVICE);
        gpsManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
         gpsManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
         MIN_TIME_MS, MIN_DISTANCE_M, locationListener);

        networkManager = (LocationManager) appContext
                .getSystemService(Context.LOCATION_SERVICE);
        gpsManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        networkManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                MIN_TIME_MS, MIN_DISTANCE_M, locationListener);

    }

    /**
     * lastLocation holds the fix from whichever provider reported most recently. The callback runs
     * on the looper thread that registered the listener, which is the thread that first called
     * getInstance.
     */
    private void updateLocation(Location location) {
        lastLocation = location;
        callback.onLocation(location);
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * The instance stays alive after this call, and because the constructor runs only once, later
     * getInstance calls do not register again.
     */
    public void stopUpdates() {
        gpsManager.removeUpdates(locationListener);
        networkManager.removeUpdates(locationListener);
    }
}
