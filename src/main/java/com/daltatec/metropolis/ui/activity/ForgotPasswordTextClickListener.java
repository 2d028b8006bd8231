package com.daltatec.metropolis.ui.activity;

import android.view.View;

/**
 * Forwards a click to LoginActivity.onForgotPasswordClick; target must be a LoginActivity or the
 * click throws ClassCastException.
 */
final class ForgotPasswordTextClickListener implements View.OnClickListener {
    private final Object target;

    private final void invokeTarget(View view) {
        ((LoginActivity) target).onForgotPasswordClick(view);
    }

    public ForgotPasswordTextClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        invokeTarget(view);
    }
}
