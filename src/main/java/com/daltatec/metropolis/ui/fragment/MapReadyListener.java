package com.daltatec.metropolis.ui.fragment;

import android.location.Address;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * On map ready, passes the stored Address and map to MapUtils.access$1100; address must be an
 * Address or the cast fails.
 */
final class MapReadyListener implements OnMapReadyCallback {
    private final Object address;

    private final void dispatch(GoogleMap map) {
        MapUtils.access$1100(((Address)this.address), map);
        return;
    }

    public MapReadyListener(Object address) {
        super();
        this.address = address;
    }

    @Override  // com.google.android.gms.maps.OnMapReadyCallback
    public final void onMapReady(GoogleMap map) {
        this.dispatch(map);
        return;
    }
}
