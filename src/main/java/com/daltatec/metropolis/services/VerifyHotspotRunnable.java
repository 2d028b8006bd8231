/*
 * Runnable that binds a HotspotConnectionService to one Hotspot and calls verifyHotspot with that
 * hotspot when run, so the check can be queued and run later.
 */
package com.daltatec.metropolis.services;

import com.daltatec.metropolis.domain.Hotspot;

final class VerifyHotspotRunnable implements Runnable {
    private final HotspotConnectionService target;
    private final Hotspot hotspot;

    @Override
    public final void run() {
        this.runTarget();
    }

    private final void runTarget() {
        target.verifyHotspot(hotspot);
    }

    public VerifyHotspotRunnable(HotspotConnectionService target, Hotspot hotspot) {
        this.target = target;
        this.hotspot = hotspot;
    }
}
