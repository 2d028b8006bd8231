package com.daltatec.metropolis.ui.activity;

import android.view.View;

/**
 * Forwards a click to LoginActivity.onLoginClick; target must be a LoginActivity or the
 * click throws ClassCastException.
 */
final class LoginClickListener implements View.OnClickListener {
    private final Object target;

    private final void invokeTarget(View view) {
        ((LoginActivity) target).onLoginClick(view);
    }

    public LoginClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        invokeTarget(view);
    }
}
