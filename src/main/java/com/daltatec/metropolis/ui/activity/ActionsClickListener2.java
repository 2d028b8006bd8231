package com.daltatec.metropolis.ui.activity;

import android.view.View;

/**
 * Forwards a click to ActionsActivity.onSecondOptionClick; target must be an ActionsActivity or
 * the click throws ClassCastException.
 */
final class ActionsClickListener2 implements View.OnClickListener {
    private final Object target;

    private final void invokeTarget(View view) {
        ((ActionsActivity) target).onSecondOptionClick(view);
    }

    public ActionsClickListener2(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        invokeTarget(view);
    }
}
