/*
 * Forwards marker clicks to MapFragment.onMarkerClicked.
 */
package com.daltatec.metropolis.ui.fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

final class MapMarkerClickListener implements GoogleMap.OnMarkerClickListener {
    private final Object target;

    private final boolean dispatch(Marker marker) {
        return ((MapFragment)this.target).onMarkerClicked(marker);
    }

    public MapMarkerClickListener(Object target) {
        super();
        this.target = target;
    }

    /**
     * The fragment's result goes back to GoogleMap: true consumes the click, false lets the map
     * run its default marker handling. The target must be a MapFragment or the cast throws.
     */
    @Override  // com.google.android.gms.maps.GoogleMap$OnMarkerClickListener
    public final boolean onMarkerClick(Marker marker) {
        return this.dispatch(marker);
    }
}
