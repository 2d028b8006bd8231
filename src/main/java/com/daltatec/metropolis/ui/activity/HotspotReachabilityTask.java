/*
 * Connectivity check run while adding a hotspot in AddHotspotActivity. onPreExecute shows a status
 * line, doInBackground asks ConnectivityChecker.waitWhileStatus for an InternetStatus off the UI
 * thread, and onPostExecute branches on it: CAPTIVE starts a portal sign-in through
 * CaptivePortalCheckListener, FAILED logs an Add_Hotspot event and reports failure, and INTERNET
 * adds the hotspot at once. activity.captive becomes true only on the captive path and later feeds
 * the Captive Portal flag in AddHotspotCallback's analytics.
 */
package com.daltatec.metropolis.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import com.daltatec.metropolis.connection.ConnectivityChecker;
import com.daltatec.metropolis.connection.InternetStatus;
import com.daltatec.metropolis.domain.Hotspot;

final class HotspotReachabilityTask extends AsyncTask<Void, Void, InternetStatus> {
    final AddHotspotActivity activity;
    final Hotspot hotspot;

    HotspotReachabilityTask(AddHotspotActivity addHotspotActivity, Hotspot hotspot) {
        super();
        this.activity = addHotspotActivity;
        this.hotspot = hotspot;
    }

    @Override
    protected InternetStatus doInBackground(Void... params) {
        // Names the worker thread so this check can be told apart in thread dumps.
        Thread.currentThread().setName("Add Hotspot Reachability Test AsyncTask");
        return ConnectivityChecker.waitWhileStatus(10, InternetStatus.FAILED, 1000L);
    }

    @Override
    protected void onPostExecute(InternetStatus status) {
        switch (status) {
            case CAPTIVE:
                activity.captive = true;
                activity.hotspotFragment.setProgressText("Signing in to network...");
                activity.hotspotFragment.connectAutomatically(new CaptivePortalCheckListener(this,hotspot));
                break;
            case FAILED:
                activity.captive = false;
                Bundle params =  new Bundle();
                params.putBoolean("Captive Portal", false);
                params.putString("Status", "FAILED: No Internet");
                params.putString("Country", hotspot.getCountry());
                // A null scanResult is logged as an empty Capabilities string.
                params.putString("Capabilities", activity.hotspot.getScanResult() == null? "" : activity.hotspot.getScanResult().capabilities);
                activity.analytics.logEvent("Add_Hotspot", params);

                activity.showConnectionFailure(hotspot,"No Internet");
                break;
            case INTERNET:
                activity.captive = false;
                activity.hotspotFragment.setProgressText("Adding hotspot...");
                // null for the captive results, because no portal sign-in took place on this path.
                activity.saveWhenLocated(null);
                break;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        this.activity.hotspotFragment.setProgressText("Checking captive portal...");
    }
}
