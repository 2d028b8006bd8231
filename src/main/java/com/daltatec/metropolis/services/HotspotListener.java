package com.daltatec.metropolis.services;

import com.daltatec.metropolis.domain.Hotspot;

import java.util.List;

/**
 * Listener for hotspot requests.
 */
public interface HotspotListener {
    /**
     * Called when a hotspot request starts.
     */
    void onStarted();

    /**
     * Called when hotspot were downloaded and we have a list of hotspots.
     */
    void onHotspotsReceived(List<Hotspot> hotspots);

    /**
     * Called after a page of hotspots has been downloaded successfully.
     */
    void onComplete();


    /**
     * Called when a request fails, with the HTTP status or null if there was no response.
     */
    void onError(Integer code);
}
