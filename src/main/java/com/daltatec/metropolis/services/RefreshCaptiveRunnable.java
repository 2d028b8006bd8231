package com.daltatec.metropolis.services;

/**
 * Runnable that runs ConnectionManager.refreshCaptive on a background thread.
 */
final class RefreshCaptiveRunnable implements Runnable {
    private final Object target;

    @Override
    public final void run() {
        this.runTarget();
    }

    private final void runTarget() {
        ConnectionManager target = (ConnectionManager) this.target;
        target.refreshCaptive();
    }

    /**
     * The target must be a ConnectionManager; a wrong type fails with ClassCastException when run.
     */
    public RefreshCaptiveRunnable(Object target) {
        this.target = target;
    }
}
