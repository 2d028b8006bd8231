/*
 * Second-stage captive callback installed by CaptivePortalCheckListener for the connect and retry
 * actions, reaching AddHotspotActivity through parent.parent.activity. Both outcomes first switch
 * the form back from the sign-in page; results go to saveWhenLocated, while another failure
 * reports No Internet through showConnectionFailure and logs an Add_Hotspot event with Captive
 * Portal true, where HotspotReachabilityTask's FAILED branch logs false.
 */
package com.daltatec.metropolis.ui.activity;

import android.os.Bundle;

import com.daltatec.metropolis.connection.CaptiveCallback;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.Option;

import java.util.List;

final class PortalResultListener implements CaptiveCallback {
    final CaptivePortalCheckListener parent;
    final Hotspot hotspot;

    PortalResultListener(CaptivePortalCheckListener captivePortalCheckListener, Hotspot hotspot) {
        this.parent = captivePortalCheckListener;
        this.hotspot = hotspot;
    }

    @Override
    public void onInternetFailed() {
        parent.parent.activity.hotspotFragment.showPreviousPage();
        parent.parent.activity.showConnectionFailure(parent.parent.activity.hotspot,"No Internet");

        Bundle params =  new Bundle();
        params.putBoolean("Captive Portal", true);
        params.putString("Status", "FAILED: No Internet");
        params.putString("Country", hotspot.getCountry());
        params.putString("Capabilities", parent.parent.activity.hotspot.getCapabilities());
        parent.parent.activity.analytics.logEvent("Add_Hotspot", params);
    }

    @Override
    public void onCaptiveResults(List<Option> captiveResults) {
        parent.parent.activity.hotspotFragment.showPreviousPage();
        parent.parent.activity.saveWhenLocated(captiveResults);
    }
}
