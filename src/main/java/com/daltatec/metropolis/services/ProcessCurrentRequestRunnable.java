/*
 * Runnable that calls processCurrentRequest on the given HotspotConnectionService, so the call can
 * be handed to a thread or handler.
 */
package com.daltatec.metropolis.services;

final class ProcessCurrentRequestRunnable implements Runnable {
    private final HotspotConnectionService target;

    @Override
    public final void run() {
        this.runTarget();
    }

    private final void runTarget() {
        target.processCurrentRequest();
    }

    public ProcessCurrentRequestRunnable(HotspotConnectionService target) {
        this.target = target;
    }
}
