// Stand-in for Baidu location's LocationClient (the Baidu location SDK is not served). The
// locating service is the device's: on start() and requestLocation() it hands the listeners the
// platform's last known fix (GPS, else network), with the address and city from the platform's
// geocoder when it has one; with no fix it hands nothing.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setAK(String key) {
    }

    /**
     * Options are ignored: there are no periodic updates for a scan span, and fixes come in the
     * platform's coordinates rather than the coordinate type that Baidu's client would honour.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (!started) {
            return;
        }
        // Only the last known fix is read and no new one is asked for, so it may be old.
        final BDLocation fix = lastFix();
        if (fix == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    private BDLocation lastFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location location = null;
        try {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
        if (location == null) {
            return null;
        }
        String addr = null;
        String city = null;
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                addr = found.get(0).getAddressLine(0);
                city = found.get(0).getLocality();
            }
        } catch (Exception e) {
            // no geocoder: the fix goes without an address
        }
        return new BDLocation(location.getLatitude(), location.getLongitude(), addr, city);
    }
}
