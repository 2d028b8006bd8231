package com.daltatec.metropolis.api.holder;

import android.net.wifi.WifiInfo;

/**
 * EventBus event: the Wi-Fi connection info once a network is joined.
 */
public class WifiInfoHolder {
    private final WifiInfo wifiInfo;

    public WifiInfoHolder(WifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }
}
