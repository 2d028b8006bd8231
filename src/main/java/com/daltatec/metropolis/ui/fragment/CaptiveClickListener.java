package com.daltatec.metropolis.ui.fragment;

import android.view.View;

import com.daltatec.metropolis.connection.CaptiveCallback;

/**
 * Passes view clicks and the stored callback to SettingsFragment.access$1100; callback must be a
 * CaptiveCallback or the cast fails.
 */
final class CaptiveClickListener implements View.OnClickListener {
    private final Object callback;

    private final void dispatch(View v) {
        SettingsFragment.access$1100(((CaptiveCallback)this.callback), v);
        return;
    }

    public CaptiveClickListener(Object callback) {
        super();
        this.callback = callback;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        this.dispatch(view);
        return;
    }
}
