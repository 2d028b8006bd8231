/*
 * Callbacks ConnectionStatusPresenter calls to show connection state: showScanResults, then one
 * state method per update. Implementations must be Fragments, since the presenter's attach casts
 * the view to Fragment.
 */
package com.daltatec.metropolis.ui.presenter;

import java.util.Collection;

import com.daltatec.metropolis.domain.Hotspot;

/**
 * View interface, handling changes of connection state
 */
public interface ConnectionStatusView {
    void onDataNeeded();
    void onHotspotConnected(Hotspot current);
    void onHotspotConnecting(Hotspot current);
    void onHotspotDetected(Hotspot current);
    void onHotspotToActivate(Hotspot current);
    void onUnknownState();
    void onWifiNotConnected();
    void onWifiCaptive(Hotspot current);
    void onWifiConnected(Hotspot current);
    void onWifiDisabled();
    void onWifiEnabling();
    void showScanResults(Collection<Hotspot> scan);
}
