package com.daltatec.metropolis.domain;

import android.net.wifi.ScanResult;
import android.os.Build;

import java.util.Objects;

/**
 * A scanned network not known to the database, with the place it was seen, for upload.
 */
public class WifiNetwork {
    private final String ssid;
    private final String bssid;
    private final String capabilities;
    private final int rssi;
    private final int frequency;
    private final long timestamp;
    private int channelWidth;
    private int centerFreq0;
    private int centerFreq1;
    private String operatorFriendlyName;
    private String venueName;
    private double latitude;
    private double longitude;

    public WifiNetwork(ScanResult scanResult) {
        ssid = scanResult.SSID;
        bssid = scanResult.BSSID;
        capabilities = scanResult.capabilities;
        rssi = scanResult.level;
        frequency = scanResult.frequency;
        timestamp = scanResult.timestamp;
        // These fields exist from API 23 (M) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            channelWidth = scanResult.channelWidth;
            centerFreq0 = scanResult.centerFreq0;
            centerFreq1 = scanResult.centerFreq1;
            operatorFriendlyName = Objects.toString(scanResult.operatorFriendlyName, null);
            venueName = Objects.toString(scanResult.venueName, null);
        }
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public int getRssi() {
        return rssi;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getChannelWidth() {
        return channelWidth;
    }

    public int getCenterFreq0() {
        return centerFreq0;
    }

    public int getCenterFreq1() {
        return centerFreq1;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getOperatorFriendlyName() {
        return operatorFriendlyName;
    }

    public String getVenueName() {
        return venueName;
    }
}
