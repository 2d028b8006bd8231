/*
 * Wraps scanned networks in a SCAN_RESULTS array holding one ScanHotspot per WifiNetwork, in list
 * order. An empty list yields an empty array, and a null list throws.
 */
package com.daltatec.metropolis.domain.jsonEntities;

import com.google.gson.annotations.SerializedName;
import com.daltatec.metropolis.domain.WifiNetwork;

import java.util.List;

public class ScanResults {

    @SerializedName("SCAN_RESULTS")
    private ScanHotspot[] scanHotspots;

    public ScanResults(List<WifiNetwork> scanResults) {

        this.scanHotspots = new ScanHotspot[scanResults.size()];

        for (int i = 0; i < scanResults.size(); i++) {
            this.scanHotspots[i] = new ScanHotspot(scanResults.get(i));
        }
    }
}
