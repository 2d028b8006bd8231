/*
 * Countdown that waits for a device location before submitting a hotspot from
 * AddHotspotActivity. Each tick asks LocationService for the last known location; the first
 * non-null one cancels the timer, goes to onLocationReceived and triggers submitHotspot. Meanwhile
 * the status line counts down, and at the end the hotspot is submitted only if its
 * coordinates are not both 0.0; otherwise a toast asks for location.
 */
package com.daltatec.metropolis.ui.activity;

import android.location.Location;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.services.LocationService;

import java.util.List;
import java.util.Locale;

final class LocationWaitTimer extends CountDownTimer {
    final AddHotspotActivity activity;
    final List options;

    LocationWaitTimer(AddHotspotActivity addHotspotActivity, long millisInFuture, long countDownInterval, List options) {
        super(millisInFuture, countDownInterval);
        this.activity = addHotspotActivity;
        this.options = options;
    }

    @Override
    public void onFinish() {
        // Only both coordinates exactly 0.0 block submission; a hotspot at 0.0 latitude with any
        // other longitude is still submitted.
        if (activity.hotspot.getLatitude() == 0.0 && activity.hotspot.getLongitude() == 0.0) {
            Toast.makeText(activity, R.string.enable_location, Toast.LENGTH_LONG).show();
        } else {
            activity.hotspotFragment.setProgressText("Adding hotspot...");
            activity.submitHotspot(this.options);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Location lastKnownLocation = LocationService.getLastKnownLocation(activity);

        if (lastKnownLocation != null) {
            // Cancelling first stops further ticks and keeps onFinish from running, so the list is
            // submitted only once.
            cancel();

            activity.onLocationReceived(lastKnownLocation);
            activity.hotspotFragment.setProgressText("Adding hotspot...");
            activity.submitHotspot(this.options);
        } else {
            // Example: with 12000 ms left the text reads Waiting for location...(12s); at 5000 ms
            // or less it becomes Still waiting..., and integer division shows 4999 ms as 4s.
            if (millisUntilFinished > 5000L) {
                activity.hotspotFragment.setProgressText(String.format(Locale.getDefault(), "Waiting for location...(%ds)", millisUntilFinished / 1000L));
            } else {
                activity.hotspotFragment.setProgressText(String.format(Locale.getDefault(), "Still waiting for location...(%ds)", millisUntilFinished / 1000L));
            }
        }
    }
}
