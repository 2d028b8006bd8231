package com.daltatec.metropolis.ui.activity;

import android.view.View;

/**
 * Forwards a click to RegisterActivity.onSubmitClicked; target must be a RegisterActivity or
 * the click throws ClassCastException.
 */
final class SubmitClickListener implements View.OnClickListener {
    private final Object target;

    private final void invokeTarget(View view) {
        ((RegisterActivity) target).onSubmitClicked(view);
    }

    public SubmitClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        invokeTarget(view);
    }
}
