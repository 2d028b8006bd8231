/*
 * Stores the user's answer to the auto Wi-Fi prompt in UserPreferences: cancel saves false, while
 * confirm saves true and then starts a connection attempt.
 */
package com.daltatec.metropolis.ui.activity;

import com.daltatec.metropolis.f.UserPreferences;
import com.daltatec.metropolis.ui.dialog.ConfirmListener;
import com.renlenix.utils.NetworkUtils;

final class AutoWifiDialogListener implements ConfirmListener {

    final MainActivity activity;

    AutoWifiDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
        UserPreferences.setAutoWifi(activity, false);
    }

    @Override
    public void onConfirmed() {
        UserPreferences.setAutoWifi(activity, true);
        // NetworkUtils.connect runs on a new background thread, so onConfirmed returns without
        // waiting for it.
        new Thread(this::connect).start();
    }

    void connect() {
        NetworkUtils.connect(activity);
    }

}
