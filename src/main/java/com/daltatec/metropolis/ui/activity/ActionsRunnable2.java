package com.daltatec.metropolis.ui.activity;

/**
 * Runs NavigationDrawerActivity.openAbout when posted; target must be a NavigationDrawerActivity or run
 * throws ClassCastException.
 */
final class ActionsRunnable2 implements Runnable {
    private final Object target;

    private final void invokeTarget() {
        ((NavigationDrawerActivity) target).openAbout();
    }

    public ActionsRunnable2(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        invokeTarget();
    }
}
