// Stand-in for Google Play services' maps Projection. The visible region is that of a 256 dp square
// view: one map tile, so 360 / 2^zoom degrees of longitude, and as many metres north-south.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;

    Projection(CameraPosition camera) {
        this.camera = camera;
    }

    public VisibleRegion getVisibleRegion() {
        LatLng target = camera.target;
        double lngHalf = 180 / Math.pow(2, camera.zoom);
        double latHalf = lngHalf * Math.cos(Math.toRadians(target.latitude));
        return new VisibleRegion(new LatLngBounds(new LatLng(target.latitude - latHalf, target.longitude - lngHalf),
                new LatLng(target.latitude + latHalf, target.longitude + lngHalf)));
    }
}
