package com.daltatec.metropolis.ui.activity;

import android.view.View;

/**
 * Forwards a click to ActionsActivity.onFifthOptionClick; target must be an ActionsActivity or the
 * click throws ClassCastException.
 */
final class ActionsClickListener5 implements View.OnClickListener {
    private final Object target;

    private final void invokeTarget(View view) {
        ((ActionsActivity) target).onFifthOptionClick(view);
    }

    public ActionsClickListener5(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        invokeTarget(view);
    }
}
