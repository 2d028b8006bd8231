package com.daltatec.metropolis.ui.presenter;

public interface SettingsView {
    void setNotificationFlag(Boolean newState);
    void setSoundFlag(Boolean newState);
}
