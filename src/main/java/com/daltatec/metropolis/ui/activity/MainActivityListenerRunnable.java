package com.daltatec.metropolis.ui.activity;

/**
 * Runs MainActivityListener.checkConnection when posted; target must be a MainActivityListener or
 * run throws ClassCastException.
 */
final class MainActivityListenerRunnable implements Runnable {
    private final Object target;

    private final void invokeTarget() {
        ((MainActivityListener) target).checkConnection();
    }

    public MainActivityListenerRunnable(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        invokeTarget();
    }
}
