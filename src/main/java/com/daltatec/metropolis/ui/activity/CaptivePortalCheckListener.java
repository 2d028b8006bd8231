/*
 * Handles the outcome of the portal sign-in started by HotspotReachabilityTask. Captive results go
 * straight to AddHotspotActivity.saveWhenLocated; when internet access fails, the fragment's
 * no-networks view is shown and one PortalResultListener becomes both its connect and retry
 * callback, so the user's next attempt reports there.
 */
package com.daltatec.metropolis.ui.activity;

import com.daltatec.metropolis.connection.CaptiveCallback;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.Option;

import java.util.List;

final class CaptivePortalCheckListener implements CaptiveCallback {
    final HotspotReachabilityTask parent;
    final Hotspot hotspot;

    CaptivePortalCheckListener(HotspotReachabilityTask hotspotReachabilityTask, Hotspot hotspot) {
        this.parent = hotspotReachabilityTask;
        this.hotspot = hotspot;
    }

    @Override
    public void onInternetFailed() {
        parent.activity.hotspotFragment.showNextPage();

        PortalResultListener resultListener = new PortalResultListener(this, hotspot);
        parent.activity.hotspotFragment.connectAsUser(resultListener);
        parent.activity.hotspotFragment.setSignInListener(resultListener);
    }

    @Override
    public void onCaptiveResults(List<Option> captiveResults) {
        parent.activity.saveWhenLocated(captiveResults);
    }
}
