/*
 * Flattens one WifiNetwork scan entry into a JSON-ready record of radio readings, timestamp,
 * position, and operator and venue names. The constructor copies the values once, so the record is
 * a snapshot that does not follow later changes to the source.
 */
package com.daltatec.metropolis.domain.jsonEntities;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.daltatec.metropolis.domain.WifiNetwork;

public class ScanHotspot {

    @SerializedName("SSID")
    public String SSID;

    @SerializedName("BSSID")
    public String BSSID;

    @SerializedName("CAPABILITIES")
    public String capabilities;

    @SerializedName("LEVEL")
    public int level;

    @SerializedName("FREQUENCY")
    public int frequency;

    @SerializedName("CHANNEL_WIDTH")
    public int channelWidth;

    @SerializedName("CENTER_FREQ0")
    public int centerFreq0;

    @SerializedName("CENTER_FREQ1")
    public int centerFreq1;

    @SerializedName("TIMESTAMP")
    public long timestamp;

    @SerializedName("LATITUDE")
    public double latitude;

    @SerializedName("LONGITUDE")
    public double longitude;

    @SerializedName("OPERATOR_FRIENDLY_NAME")
    public String operatorFriendlyName;

    @SerializedName("VENUE_NAME")
    public String venueName;

    /**
     * scanResult must be non-null, since its getters are called without a check; LEVEL is filled
     * from its RSSI reading.
     */
    public ScanHotspot(WifiNetwork scanResult) {

        this.SSID = scanResult.getSsid();
        this.BSSID = scanResult.getBssid();
        this.capabilities = scanResult.getCapabilities();
        this.level = scanResult.getRssi();
        this.frequency = scanResult.getFrequency();
        // Channel width and the two center frequencies are copied only on API level 23
        // (Marshmallow) and above; on older devices these three fields stay 0 in the JSON.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.channelWidth = scanResult.getChannelWidth();
            this.centerFreq0 = scanResult.getCenterFreq0();
            this.centerFreq1 = scanResult.getCenterFreq1();
        }
        this.timestamp = scanResult.getTimestamp();
        this.latitude = scanResult.getLatitude();
        this.longitude = scanResult.getLongitude();
        this.operatorFriendlyName = scanResult.getOperatorFriendlyName();
        this.venueName = scanResult.getVenueName();
    }
}
