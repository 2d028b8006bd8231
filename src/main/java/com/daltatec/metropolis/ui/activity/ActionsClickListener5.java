package com.daltatec.metropolis.ui.activity;

import android.view.View;

/**
 * Forwards a click to NavigationDrawerActivity.onNavLoginClicked; target must be a NavigationDrawerActivity or the
 * click throws ClassCastException.
 */
final class ActionsClickListener5 implements View.OnClickListener {
    private final Object target;

    private final void invokeTarget(View view) {
        ((NavigationDrawerActivity) target).onNavLoginClicked(view);
    }

    public ActionsClickListener5(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        invokeTarget(view);
    }
}
