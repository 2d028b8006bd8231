package com.daltatec.metropolis.ui.presenter;

import android.content.Context;

import com.daltatec.metropolis.f.UserPreferences;

public class SettingsPresenter extends BasePresenter {
    private SettingsView view;

    private Context context;

    public static synchronized SettingsPresenter create() {
        return new SettingsPresenter();
    }

    private void applyNotificationFlag(boolean state) {
        view.setNotificationFlag(state);
    }
    private void applySoundFlag(boolean state) {
        view.setSoundFlag(state);
    }

    public void attach(Context context, SettingsView view) {
        this.context = context;
        this.view = view;
    }

    public void storeNotificationFlag(Boolean newState) {
        UserPreferences.setAutoConnect(context, newState);
    }

    public void storeSoundFlag(boolean newState) {
        UserPreferences.setAutoWifi(context, newState);
    }


    public void loadFlags() {
        applyNotificationFlag(UserPreferences.isAutoConnect(context));
        applySoundFlag(UserPreferences.isAutoWifi(context));
    }
}
