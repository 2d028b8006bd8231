package com.daltatec.metropolis.ui.activity;

import android.view.View;

/**
 * Forwards a click to NavigationDrawerActivity.onWifiSwitchClicked; target must be a NavigationDrawerActivity or the
 * click throws ClassCastException.
 */
final class WifiSwitchClickListener implements View.OnClickListener {
    private final Object target;

    private final void invokeTarget(View view) {
        ((NavigationDrawerActivity) target).onWifiSwitchClicked(view);
    }

    public WifiSwitchClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        invokeTarget(view);
    }
}
