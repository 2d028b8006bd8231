package com.daltatec.metropolis.ui.activity;

import android.view.View;

/**
 * Forwards a click to ActionsActivity.onFirstOptionClick; target must be an ActionsActivity or the
 * click throws ClassCastException.
 */
final class ActionsClickListener1 implements View.OnClickListener {
    private final Object target;

    private final void invokeTarget(View view) {
        ((ActionsActivity) target).onFirstOptionClick(view);
    }

    public ActionsClickListener1(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        invokeTarget(view);
    }
}
