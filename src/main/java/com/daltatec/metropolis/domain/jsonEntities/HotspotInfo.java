/*
 * Wrapper for a JSON object whose HOTSPOT_INFO key holds a single Hotspot; the field is null until
 * Gson or setHotspot fills it.
 */
package com.daltatec.metropolis.domain.jsonEntities;

import com.google.gson.annotations.SerializedName;
import com.daltatec.metropolis.domain.Hotspot;

public class HotspotInfo {
    @SerializedName("HOTSPOT_INFO")
    private Hotspot hotspot;

    public Hotspot getHotspot() {
        return hotspot;
    }

    public void setHotspot(Hotspot hotspot) {
        this.hotspot = hotspot;
    }
}
