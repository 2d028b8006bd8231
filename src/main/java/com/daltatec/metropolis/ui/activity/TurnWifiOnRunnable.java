package com.daltatec.metropolis.ui.activity;

/**
 * Runs NavigationDrawerActivity.turnWifiOn when posted; target must be a NavigationDrawerActivity or run throws
 * ClassCastException.
 */
final class TurnWifiOnRunnable implements Runnable {
    private final Object target;

    private final void invokeTarget() {
        ((NavigationDrawerActivity) target).turnWifiOn();
    }

    public TurnWifiOnRunnable(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        invokeTarget();
    }
}
