/*
 * Loads and stores two settings flags, auto-connect and auto-wifi, in UserPreferences and pushes
 * their stored values to a SettingsView. attach must run before any other call, since every public
 * method uses the stored context, and loadFlags also uses the view.
 */
package com.daltatec.metropolis.ui.presenter;

import android.content.Context;

import com.daltatec.metropolis.f.UserPreferences;

public class SettingsPresenter extends BasePresenter {
    private SettingsView view;

    private Context context;

    public static synchronized SettingsPresenter create() {
        return new SettingsPresenter();
    }

    private void applyAutoConnectFlag(boolean state) {
        view.setAutoConnectFlag(state);
    }
    private void applyAutoWifiFlag(boolean state) {
        view.setAutoWifiFlag(state);
    }

    public void attach(Context context, SettingsView view) {
        this.context = context;
        this.view = view;
    }

    public void storeAutoConnectFlag(Boolean newState) {
        UserPreferences.setAutoConnect(context, newState);
    }

    public void storeAutoWifiFlag(boolean newState) {
        UserPreferences.setAutoWifi(context, newState);
    }


    /**
     * Reads both stored flags and sets them on the view, auto-connect first.
     */
    public void loadFlags() {
        applyAutoConnectFlag(UserPreferences.isAutoConnect(context));
        applyAutoWifiFlag(UserPreferences.isAutoWifi(context));
    }
}
