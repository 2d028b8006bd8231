package com.daltatec.metropolis.ui.fragment;

import android.widget.CompoundButton;

/**
 * Sends check changes to SettingsFragment.onAutoConnectToggled with the new checked state; target
 * must be a SettingsFragment or the cast throws.
 */
final class AutoConnectToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final Object target;

    private final void dispatch(CompoundButton buttonView, boolean isChecked) {
        ((SettingsFragment)this.target).onAutoConnectToggled(buttonView, isChecked);
        return;
    }

    public AutoConnectToggleListener(Object target) {
        super();
        this.target = target;
    }

    @Override  // android.widget.CompoundButton$OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.dispatch(buttonView, isChecked);
        return;
    }
}
