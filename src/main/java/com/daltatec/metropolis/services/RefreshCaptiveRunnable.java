/*
 * Runnable that calls ConnectionManager.refreshCaptive, so setEnabled(true) can run the blocking
 * captive-portal check on its own thread.
 */
package com.daltatec.metropolis.services;

final class RefreshCaptiveRunnable implements Runnable {
    private final ConnectionManager target;

    @Override
    public final void run() {
        this.runTarget();
    }

    private final void runTarget() {
        target.refreshCaptive();
    }

    public RefreshCaptiveRunnable(ConnectionManager target) {
        this.target = target;
    }
}
