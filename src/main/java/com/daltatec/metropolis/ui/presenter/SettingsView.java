/*
 * Settings screen callbacks that display the two stored toggle flags.
 */
package com.daltatec.metropolis.ui.presenter;

public interface SettingsView {
    void setAutoConnectFlag(Boolean newState);
    void setAutoWifiFlag(Boolean newState);
}
