/*
 * Downloads the hotspots inside a map bounding box through the API client, one download at a time
 * across the process. start calls requestHotspotsStatic directly with a listener and
 * HotspotDownloadCallback, without starting the service. startDownload instead sends the bounds to
 * the service, which records them in lastBounds and requests them with BoundsDownloadCallback.
 * Both paths share the static isDownloading flag, and requests made while it is set are dropped.
 * onDownloadFinished clears the flag and, after a successful download, fetches the newest bounds
 * if they changed in the meantime.
 */
package com.daltatec.metropolis.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.maps.model.LatLngBounds;
import com.daltatec.metropolis.api.ApiClient;
import com.daltatec.metropolis.domain.User;
import com.daltatec.metropolis.domain.jsonEntities.HotspotRequest;

import retrofit.RetrofitError;

public class HotspotDownloadService extends Service {

    public static final String TAG = HotspotDownloadService.class.getSimpleName();

    /**
     * Latest bounds received by onStartCommand; compared by reference in onDownloadFinished.
     */
    LatLngBounds lastBounds;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Shared by the service and the static path, so a download on one blocks the other until
     * onDownloadFinished clears it.
     */
    static boolean isDownloading = false;

    public static void start(Context context, LatLngBounds bounds, HotspotListener listener) {
        if (bounds == null) {
            return;
        }

        // Page 0 makes the listener's onStarted fire if the request actually starts.
        requestHotspotsStatic(context, bounds, 0, listener);
    }

    final void onDownloadFinished(LatLngBounds bounds, RetrofitError error) {
        isDownloading = false;

        // Example: a download for A is running, and onStartCommand sets lastBounds to B; when A
        // finishes without error, B is downloaded, while on error lastBounds is simply cleared.
        if (lastBounds != bounds && error == null) {
            // bounds changed during the download, download the latest ones
            download(lastBounds);
        } else {
            lastBounds = null;
        }
    }

    private void download(LatLngBounds bounds) {
        if (bounds == null) {
            return;
        }

        requestHotspots(bounds, 0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            LatLngBounds bounds = intent.getParcelableExtra("EXTRA_BOUNDS");
            lastBounds = bounds;
            if (bounds != null) {
                download(bounds);
            }
        }

        return Service.START_STICKY;
    }

    static void startDownload(Context context, LatLngBounds bounds) {

        if (context != null) {

            Intent i = new Intent(context, HotspotDownloadService.class);
            i.putExtra("EXTRA_BOUNDS", bounds);
            context.startService(i);
        }

    }

    final void requestHotspots(LatLngBounds bounds, int page) {

        // Negative pages, null bounds and overlapping downloads are rejected without any callback.
        if (isDownloading || bounds == null || page < 0) {
            return;
        }

        isDownloading = true;

        final User user = User.getCurrent(this);
        new ApiClient().getService(user)
                .getHotspots(new HotspotRequest(true, page, bounds, user != null).getHotspotsRequest(), new BoundsDownloadCallback(this, bounds));
    }

    static void requestHotspotsStatic(Context context, LatLngBounds bounds, int page, HotspotListener listener) {

        if (isDownloading || bounds == null || page < 0) {
            return;
        }

        isDownloading = true;
        // onStarted fires only for page 0 and only after the guard has passed.
        if (page == 0) {
            listener.onStarted();
        }

        final User user = User.getCurrent(context);
        new ApiClient().getService(user)
                .getHotspots(new HotspotRequest(true, page, bounds, User.getCurrent(context) != null).getHotspotsRequest(), new HotspotDownloadCallback(listener, context, bounds));
    }
}
