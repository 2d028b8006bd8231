/*
 * Passes each received hotspot list to MapFragment.updateMarkers, together with the bounds and map
 * captured when the request was made. The start, completion and error callbacks do nothing.
 */
package com.daltatec.metropolis.ui.fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.services.HotspotListener;

import java.util.List;

final class HotspotLoadListener implements HotspotListener {
    final MapFragment outer;
    /**
     * Kept from construction so that markers are updated for the area originally requested.
     */
    final LatLngBounds bounds;
    final GoogleMap map;

    HotspotLoadListener(MapFragment outer, LatLngBounds bounds, GoogleMap map) {
        this.outer = outer;
        this.bounds = bounds;
        this.map = map;
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Integer errorMessage) {

    }

    @Override
    public void onHotspotsReceived(List<Hotspot> hotspots) {
        outer.updateMarkers(hotspots, bounds, map);
    }
}
