package com.daltatec.metropolis.ui.activity;

/**
 * Runs NavigationDrawerActivity.turnWifiOff when posted; target must be a NavigationDrawerActivity or run
 * throws ClassCastException.
 */
final class TurnWifiOffRunnable implements Runnable {
    private final Object target;

    private final void invokeTarget() {
        ((NavigationDrawerActivity) target).turnWifiOff();
    }

    public TurnWifiOffRunnable(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        invokeTarget();
    }
}
