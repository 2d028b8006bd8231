/*
 * Runs BrowserWebViewClient.loadUrlFromIntent with the stored intent when posted; run throws
 * ClassCastException if target or intent has another type.
 */
package com.daltatec.metropolis.ui.activity;

import android.content.Intent;

final class BrowserRunnable implements Runnable {
    private final Object target;
    private final Object intent;

    private final void invokeTarget() {
        ((BrowserWebViewClient) target).loadUrlFromIntent((Intent) intent);
    }

    public BrowserRunnable(Object target, Object intent) {
        this.target = target;
        this.intent = intent;
    }

    @Override
    public final void run() {
        invokeTarget();
    }
}
