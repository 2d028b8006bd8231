package com.daltatec.metropolis.ui.fragment;

import android.location.Address;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * On map ready, centers the map on the stored Address at zoom 15; address must be an
 * Address or the cast fails.
 */
final class MapReadyListener implements OnMapReadyCallback {
    private final Object address;

    private final void dispatch(GoogleMap map) {
        Address address = (Address)this.address;
        map.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(address.getLatitude(), address.getLongitude()), 15.0F, 0.0F, 0.0F)));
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
