package com.daltatec.metropolis.services;

import com.daltatec.metropolis.domain.Hotspot;

/**
 * Runnable that calls verifyHotspot on the given service with the given hotspot.
 */
final class VerifyHotspotRunnable implements Runnable {
    private final Object target;
    private final Object hotspot;

    @Override
    public final void run() {
        this.runTarget();
    }

    private final void runTarget() {
        HotspotConnectionService target = (HotspotConnectionService) this.target;
        Hotspot hotspot = (Hotspot) this.hotspot;
        target.verifyHotspot(hotspot);
    }

    /**
     * Both arguments are cast only when run: target to HotspotConnectionService, hotspot to
     * Hotspot.
     */
    public VerifyHotspotRunnable(Object target, Object hotspot) {
        this.target = target;
        this.hotspot = hotspot;
    }
}
