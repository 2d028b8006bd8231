package com.daltatec.metropolis.ui.activity;

/**
 * A host screen that shows whether WiFi is off.
 */
public interface WifiStatusActivity {
    void showWifiOffBanner();

    void hideWifiOffBanner();
}
