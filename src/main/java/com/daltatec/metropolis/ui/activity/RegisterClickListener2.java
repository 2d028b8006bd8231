package com.daltatec.metropolis.ui.activity;

import android.view.View;

/**
 * Forwards a click to RegisterActivity.onBirthDateClicked; target must be a RegisterActivity or
 * the click throws ClassCastException.
 */
final class RegisterClickListener2 implements View.OnClickListener {
    private final Object target;

    private final void invokeTarget(View view) {
        ((RegisterActivity) target).onBirthDateClicked(view);
    }

    public RegisterClickListener2(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        invokeTarget(view);
    }
}
