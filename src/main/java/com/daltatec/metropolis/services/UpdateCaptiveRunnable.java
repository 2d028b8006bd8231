package com.daltatec.metropolis.services;

/**
 * Runnable that runs ConnectionManager.updateCaptive, used to check captive status off the calling
 * thread.
 */
final class UpdateCaptiveRunnable implements Runnable {
    private final Object target;

    @Override
    public final void run() {
        this.runTarget();
    }

    private final void runTarget() {
        ConnectionManager target = (ConnectionManager) this.target;
        target.updateCaptive();
    }

    /**
     * The target must be a ConnectionManager; the cast happens only in run.
     */
    public UpdateCaptiveRunnable(Object target) {
        this.target = target;
    }
}
