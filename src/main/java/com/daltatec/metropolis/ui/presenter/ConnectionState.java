/*
 * States that ConnectionStatusPresenter dispatches to its view; every one except
 * HOTSPOT_CHECKING_CAPTIVE has a view callback.
 */
package com.daltatec.metropolis.ui.presenter;

/**
 * Connection state, maps to view's "views"
 */
public enum ConnectionState {
    DATA_NEEDED,
    WIFI_DISABLED,
    WIFI_ENABLING, WIFI_CONNECTED, WIFI_CAPTIVE, WIFI_NOT_CONNECTED,
    HOTSPOT_TO_ACTIVATE, HOTSPOT_CHECKING_CAPTIVE,
    HOTSPOT_DETECTED, HOTSPOT_CONNECTING, HOTSPOT_CONNECTED,
    UNKNOWN
};
