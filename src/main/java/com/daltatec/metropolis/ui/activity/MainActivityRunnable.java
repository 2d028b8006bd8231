package com.daltatec.metropolis.ui.activity;

/**
 * Runs MainActivity.openWifiSettings when posted; target must be a MainActivity or run throws
 * ClassCastException.
 */
final class MainActivityRunnable implements Runnable {
    private final Object target;

    private final void invokeTarget() {
        ((MainActivity) target).openWifiSettings();
    }

    public MainActivityRunnable(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        invokeTarget();
    }
}
