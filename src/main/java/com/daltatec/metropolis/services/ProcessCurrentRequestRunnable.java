package com.daltatec.metropolis.services;

/**
 * Runnable that calls processCurrentRequest on the HotspotConnectionService it was built with.
 */
final class ProcessCurrentRequestRunnable implements Runnable {
    private final Object target;

    @Override
    public final void run() {
        this.runTarget();
    }

    private final void runTarget() {
        HotspotConnectionService target = (HotspotConnectionService) this.target;
        target.processCurrentRequest();
    }

    /**
     * The target is cast only when run, so a wrong type fails inside run rather than here.
     */
    public ProcessCurrentRequestRunnable(Object target) {
        this.target = target;
    }
}
