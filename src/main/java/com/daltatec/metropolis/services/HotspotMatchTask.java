/*
 * Background task that turns a Wi-Fi scan into hotspots. doInBackground looks up stored hotspots
 * matching the scan results, groups them by SSID through matchScanResults and stores that map in
 * HotspotScanner's static hotspotMap. onPostExecute then hands the map's values to processHotspots
 * on the main thread.
 */
package com.daltatec.metropolis.services;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.AsyncTask;

import com.daltatec.metropolis.domain.Hotspot;
import com.renlenix.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Get hot spot that are in scanResultList that can be located in our database
 */
class HotspotMatchTask extends AsyncTask<Void, Void, List<Hotspot>> {

    private final Context context;
    private final List<ScanResult> scanResults;

    HotspotMatchTask(Context context, List<ScanResult> scanResultList) {
        this.scanResults = scanResultList;
        this.context = context;
    }


    @Override
    protected List<Hotspot> doInBackground(Void... params) {
        Thread.currentThread().setName("Get Scan Hotspots AsyncTask");

        List<Hotspot> hotspots = HotspotScanner.loadHotspotsFromDb(context, scanResults, -1);
        LogUtils.logDebug(HotspotScanner.TAG, "hotspotInDBList.size = " + hotspots.size());
        // matchScanResults removes matched entries from scanResults, so the list given to this
        // task is changed in place.
        HotspotScanner.hotspotMap = HotspotScanner.matchScanResults(hotspots, scanResults);
        LogUtils.logDebug(HotspotScanner.TAG, "hotspotMap.size = " + HotspotScanner.hotspotMap.size());

        // Copying the values gives processHotspots a list it can sort without touching the map.
        return new ArrayList<>(HotspotScanner.hotspotMap.values());
    }


    @Override
    protected void onPostExecute(List<Hotspot> hotspotList) {
        HotspotScanner.processHotspots(context, hotspotList);
    }
}
