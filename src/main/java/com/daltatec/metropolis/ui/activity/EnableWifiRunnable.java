package com.daltatec.metropolis.ui.activity;

/**
 * Runs MainActivity.enableWifi when posted; target must be a MainActivity or run throws
 * ClassCastException.
 */
final class EnableWifiRunnable implements Runnable {
    private final Object target;

    private final void invokeTarget() {
        ((MainActivity) target).enableWifi();
    }

    public EnableWifiRunnable(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        invokeTarget();
    }
}
