package com.daltatec.metropolis.ui.activity;

/**
 * Runs NavigationDrawerActivity.openSettings when posted; target must be a NavigationDrawerActivity or run throws
 * ClassCastException.
 */
final class ActionsRunnable1 implements Runnable {
    private final Object target;

    private final void invokeTarget() {
        ((NavigationDrawerActivity) target).openSettings();
    }

    public ActionsRunnable1(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        invokeTarget();
    }
}
