package com.daltatec.metropolis.ui.fragment;

import android.view.View;

/**
 * Sends view clicks to SettingsFragment.onSettingClicked; target must be a SettingsFragment or the
 * cast throws on click.
 */
final class SettingsClickListener implements View.OnClickListener {
    private final Object target;

    private final void dispatch(View v) {
        ((SettingsFragment)this.target).onSettingClicked(v);
        return;
    }

    public SettingsClickListener(Object target) {
        super();
        this.target = target;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        this.dispatch(view);
        return;
    }
}
