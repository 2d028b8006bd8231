/*
 * Runnable that calls ConnectionManager.updateCaptive, so checkCaptivePortal can run the blocking
 * internet check on a new thread.
 */
package com.daltatec.metropolis.services;

final class UpdateCaptiveRunnable implements Runnable {
    private final ConnectionManager target;

    @Override
    public final void run() {
        this.runTarget();
    }

    private final void runTarget() {
        target.updateCaptive();
    }

    public UpdateCaptiveRunnable(ConnectionManager target) {
        this.target = target;
    }
}
