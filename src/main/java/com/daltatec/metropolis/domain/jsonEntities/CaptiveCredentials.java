/*
 * Outgoing JSON body pairing a hotspot id with a username and password; it has no getters, so its
 * values leave only through serialization.
 */
package com.daltatec.metropolis.domain.jsonEntities;

import com.google.gson.annotations.SerializedName;

public class CaptiveCredentials {

    @SerializedName("HOTSPOT_ID")
    private long hotspotId;

    @SerializedName("USERNAME")
    private String userName;

    @SerializedName("PASSWORD")
    private String password;

    public CaptiveCredentials(long hotspotId, String userName, String password){
        this.hotspotId = hotspotId;
        this.userName = userName;
        this.password = password;
    }
}
