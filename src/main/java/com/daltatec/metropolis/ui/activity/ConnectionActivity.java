package com.daltatec.metropolis.ui.activity;

/**
 * A host screen that shows which network the device is connected to.
 */
public interface ConnectionActivity {
    void showConnectedSsid(String ssid);
}
