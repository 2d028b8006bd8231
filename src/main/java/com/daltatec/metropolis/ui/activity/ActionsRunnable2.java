package com.daltatec.metropolis.ui.activity;

/**
 * Runs ActionsActivity.runSecondAction when posted; target must be an ActionsActivity or run
 * throws ClassCastException.
 */
final class ActionsRunnable2 implements Runnable {
    private final Object target;

    private final void invokeTarget() {
        ((ActionsActivity) target).runSecondAction();
    }

    public ActionsRunnable2(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        invokeTarget();
    }
}
