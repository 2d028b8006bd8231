/*
 * Forwards camera-idle events to MapFragment.onCameraIdle together with the GoogleMap stored at
 * construction.
 */
package com.daltatec.metropolis.ui.fragment;

import com.google.android.gms.maps.GoogleMap;

final class CameraIdleListener implements GoogleMap.OnCameraIdleListener {
    private final Object map;
    private final Object target;

    private final void dispatch() {
        ((MapFragment)this.target).onCameraIdle(((GoogleMap)this.map));
        return;
    }

    /**
     * Both arguments are kept as Object and cast only when the camera goes idle, so a target that
     * is not a MapFragment or a map that is not a GoogleMap throws then, not here.
     */
    public CameraIdleListener(Object target, Object map) {
        super();
        this.target = target;
        this.map = map;
    }

    @Override  // com.google.android.gms.maps.GoogleMap$OnCameraIdleListener
    public final void onCameraIdle() {
        this.dispatch();
        return;
    }
}
