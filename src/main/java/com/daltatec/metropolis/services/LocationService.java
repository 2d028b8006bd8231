/*
 * Forwards fused location updates to a static list of map location listeners and, while online,
 * asks HotspotDownloadService to download hotspots in a box about 400 m across around each fix. It
 * relies on the shared MainActivity.googleApiClient: onCreate requests updates only if that client
 * is already connected, and onDestroy removes them under the same condition. One receiver is
 * registered for provider changes and, from KitKat, for location mode changes.
 */
package com.daltatec.metropolis.services;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.daltatec.metropolis.BuildConfig;
import com.daltatec.metropolis.ui.activity.MainActivity;
import com.renlenix.utils.LogUtils;
import com.renlenix.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationService extends Service implements LocationListener {

    static final String TAG = LocationService.class.getSimpleName();

    /**
     * Built in the constructor so it exists before onCreate registers it; it is registered for two
     * filters, and the single unregisterReceiver in onDestroy removes both registrations.
     */
    private BroadcastReceiver providerReceiver;
    private LocationRequest locationRequest;
    /**
     * Static, so listeners outlive any one service instance; duplicates are allowed and
     * removeListener drops one matching entry.
     */
    private static List<LocationSource.OnLocationChangedListener> listeners = new ArrayList<>();


    public LocationService() {
        providerReceiver = new LocationReceiver(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static Location getLastKnownLocation(Context context) {
        if (context == null) {
            return null;
        }
        // Needs the shared client, connected, and, from API 23, either location permission;
        // otherwise null.
        if (MainActivity.googleApiClient != null && MainActivity.googleApiClient.isConnected() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED))) {
            return LocationServices.FusedLocationApi.getLastLocation(MainActivity.googleApiClient);
        }
        return null;
    }


    public static void addListener(LocationSource.OnLocationChangedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static void removeListener(LocationSource.OnLocationChangedListener listener) {
        listeners.remove(listener);
    }

    public static void start(Context context) {
        context.startService(new Intent(context, LocationService.class));
    }

    @Override
    public void onCreate() {

        super.onCreate();

        LogUtils.logDebug(TAG, "Location service created...");
        createLocationRequest();

        // If the client is not yet connected here, no updates are requested by this method.
        if (MainActivity.googleApiClient != null && MainActivity.googleApiClient.isConnected()) {
            requestLocationUpdates();
        }
        registerReceiver(providerReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerReceiver(providerReceiver, new IntentFilter(LocationManager.MODE_CHANGED_ACTION));
        }
    }

    private void requestLocationUpdates() {
        if (MainActivity.googleApiClient == null) {
            return;
        }
        // From API 23 either the fine or the coarse permission is enough.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            LocationServices.FusedLocationApi.requestLocationUpdates(MainActivity.googleApiClient, locationRequest, this);
        }
    }

    /**
     * Asks for fixes every 5 s and no faster than 2 s; the "explorer" flavor uses high accuracy
     * and a 2 m minimum move, other flavors use balanced power and 5 m.
     */
    private void createLocationRequest() {
        if (locationRequest == null) {
            locationRequest = new LocationRequest();
            locationRequest.setInterval(5000);
            locationRequest.setFastestInterval(2000);
            locationRequest.setPriority("explorer".equals(BuildConfig.FLAVOR) ? LocationRequest.PRIORITY_HIGH_ACCURACY : LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            locationRequest.setSmallestDisplacement("explorer".equals(BuildConfig.FLAVOR) ? 2 : 5);
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.logDebug(TAG, "Location service destroyed");
        removeLocationUpdates();
        unregisterReceiver(providerReceiver);
        super.onDestroy();
    }

    private void removeLocationUpdates() {
        if (MainActivity.googleApiClient != null && MainActivity.googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(MainActivity.googleApiClient, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null entries are removed in place, and x is stepped back so the element shifted into
        // slot x is not skipped; for example, [a, null, b] calls a and then b.
        for (int x = 0; x < listeners.size(); x++) {
            if (listeners.get(x) == null) {
                listeners.remove(x);
                x--;
            } else {
                listeners.get(x).onLocationChanged(location);
            }
        }

        // The southwest corner is 200 m south and west of the fix and the northeast corner 200 m
        // north and east.
        if (NetworkUtils.isOnline(this) && location != null) {
            HotspotDownloadService.startDownload(this, new LatLngBounds(offsetLatLng(location, -200), offsetLatLng(location, 200)));
        }
    }

    /**
     * Turns metres into degrees on a sphere of equatorial radius 6378137 m, dividing the longitude
     * step by cos(latitude); 200 m gives about 0.0017966° of latitude, and at 60° latitude about
     * 0.0035933° of longitude.
     */
    private static LatLng offsetLatLng(Location location, double dis) {
        final double ANGULAR_CONST = 180.0 / Math.PI;
        double radiusEarth = 6378137.0;
        double distVertical = dis;
        double distHoriz = dis;
        double neLat = location.getLatitude() + ANGULAR_CONST * distVertical / radiusEarth;
        double neLng = location.getLongitude() + ANGULAR_CONST * distHoriz / radiusEarth / Math.cos(location.getLatitude() * (Math.PI / 180.0));

        return new LatLng(neLat, neLng);
    }

    /**
     * Only logs; all setup happens in onCreate, and START_STICKY has the system restart the
     * service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LogUtils.logDebug(TAG, "Calling command");
        return Service.START_STICKY;
    }
}
