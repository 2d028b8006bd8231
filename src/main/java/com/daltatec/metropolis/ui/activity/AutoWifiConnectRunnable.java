package com.daltatec.metropolis.ui.activity;

/**
 * Runs AutoWifiDialogListener.connect when posted; target must be an AutoWifiDialogListener or
 * run throws ClassCastException.
 */
final class AutoWifiConnectRunnable implements Runnable {
    private final Object target;

    private final void invokeTarget() {
        ((AutoWifiDialogListener) target).connect();
    }

    public AutoWifiConnectRunnable(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        invokeTarget();
    }
}
