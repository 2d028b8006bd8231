package com.daltatec.metropolis.ui.activity;

/**
 * Runs ActionsActivity.runFirstAction when posted; target must be an ActionsActivity or run throws
 * ClassCastException.
 */
final class ActionsRunnable1 implements Runnable {
    private final Object target;

    private final void invokeTarget() {
        ((ActionsActivity) target).runFirstAction();
    }

    public ActionsRunnable1(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        invokeTarget();
    }
}
