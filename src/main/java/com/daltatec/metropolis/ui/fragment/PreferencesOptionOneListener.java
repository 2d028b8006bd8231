package com.daltatec.metropolis.ui.fragment;

import android.widget.CompoundButton;

/**
 * Sends check changes to PreferencesFragment.onOptionOneChanged with the new checked state; target
 * must be a PreferencesFragment or the cast throws.
 */
final class PreferencesOptionOneListener implements CompoundButton.OnCheckedChangeListener {
    private final Object target;

    private final void dispatch(CompoundButton buttonView, boolean isChecked) {
        ((PreferencesFragment)this.target).onOptionOneChanged(buttonView, isChecked);
        return;
    }

    public PreferencesOptionOneListener(Object target) {
        super();
        this.target = target;
    }

    @Override  // android.widget.CompoundButton$OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.dispatch(buttonView, isChecked);
        return;
    }
}
