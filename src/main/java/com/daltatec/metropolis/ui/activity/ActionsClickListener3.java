package com.daltatec.metropolis.ui.activity;

import android.view.View;

/**
 * Forwards a click to ActionsActivity.onThirdOptionClick; target must be an ActionsActivity or the
 * click throws ClassCastException.
 */
final class ActionsClickListener3 implements View.OnClickListener {
    private final Object target;

    private final void invokeTarget(View view) {
        ((ActionsActivity) target).onThirdOptionClick(view);
    }

    public ActionsClickListener3(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        invokeTarget(view);
    }
}
