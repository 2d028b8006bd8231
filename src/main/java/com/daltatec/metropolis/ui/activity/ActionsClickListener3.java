package com.daltatec.metropolis.ui.activity;

import android.view.View;

/**
 * Forwards a click to NavigationDrawerActivity.onNavMapClicked; target must be a NavigationDrawerActivity or the
 * click throws ClassCastException.
 */
final class ActionsClickListener3 implements View.OnClickListener {
    private final Object target;

    private final void invokeTarget(View view) {
        ((NavigationDrawerActivity) target).onNavMapClicked(view);
    }

    public ActionsClickListener3(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        invokeTarget(view);
    }
}
