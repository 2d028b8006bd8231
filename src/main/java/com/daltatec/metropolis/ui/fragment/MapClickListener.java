/*
 * Forwards map taps to MapFragment.onMapClicked with the tapped LatLng.
 */
package com.daltatec.metropolis.ui.fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

final class MapClickListener implements GoogleMap.OnMapClickListener {
    private final Object target;

    private final void dispatch(LatLng latLng) {
        ((MapFragment)this.target).onMapClicked(latLng);
        return;
    }

    /**
     * The target is cast on each tap, so anything other than a MapFragment throws when the map is
     * first tapped.
     */
    public MapClickListener(Object target) {
        super();
        this.target = target;
    }

    @Override  // com.google.android.gms.maps.GoogleMap$OnMapClickListener
    public final void onMapClick(LatLng latLng) {
        this.dispatch(latLng);
        return;
    }
}
