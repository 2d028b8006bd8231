package com.daltatec.metropolis.ui.fragment;

import android.view.View;

import com.daltatec.metropolis.connection.CaptiveCallback;
import com.daltatec.metropolis.connection.CaptivePortalHandler;

/**
 * Passes view clicks to CaptivePortalHandler.testInternet with the stored callback; callback must be a
 * CaptiveCallback or the cast fails.
 */
final class CaptiveClickListener implements View.OnClickListener {
    private final Object callback;

    private final void dispatch(View v) {
        CaptivePortalHandler.testInternet((CaptiveCallback)this.callback);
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
