/*
 * Turns Wi-Fi scan results into a per-SSID map of hotspots and acts on it. startScan reads the
 * latest scan results when location permission allows and passes them to processScanResults. That
 * method drops blank SSIDs and starts a HotspotMatchTask, which runs loadHotspotsFromDb and
 * matchScanResults in the background and then processHotspots. processHotspots may auto-connect to
 * a known hotspot or show a notification before it publishes the list to ConnectionManager. The
 * last match is kept in the static hotspotMap, and scanningEnabled gates automatic connection.
 */
package com.daltatec.metropolis.services;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.daltatec.metropolis.BuildConfig;
import com.daltatec.metropolis.MainApplication;
import com.daltatec.metropolis.connection.ConnectionNotifier;
import com.daltatec.metropolis.connection.HotspotUiHelper;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.HotspotStatus;
import com.daltatec.metropolis.domain.User;
import com.daltatec.metropolis.domain.WifiNetwork;
import com.daltatec.metropolis.domain.database.HotspotDao;
import com.daltatec.metropolis.domain.database.MainDatabaseHelper;
import com.renlenix.utils.LogUtils;
import com.renlenix.utils.NetworkUtils;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans hotspots.
 */
public class HotspotScanner {

    static final String TAG = HotspotScanner.class.getSimpleName();
    /**
     * Written by HotspotMatchTask on a background thread and read by findHotspot and
     * getHotspotMap; it stays null until the first match completes.
     */
    static Map<String, Hotspot> hotspotMap;

    /**
     * When false, processHotspots still publishes the list but starts no automatic connection.
     */
    private static boolean scanningEnabled = true;


    public static Hotspot findHotspot(String hotspotId){
        for (Hotspot hotspot : hotspotMap.values()) {
            // Matches either the numeric id as a string (id 42 matches "42") or a substring of the
            // hotspot's semicolon-joined BSSID string; the first match in map iteration order
            // wins.
            if(hotspotId.equals("" + hotspot.getId()) || (hotspot.getBssid() != null && hotspot.getBssid().contains(hotspotId))){
                return hotspot;
            }
        }
        return null;
    }

    static void processScanResults(Context context, List<ScanResult> scanResultList, boolean skipSubmit) {
        if (null == scanResultList || scanResultList.size() == 0) {
            LogUtils.logDebug(TAG, "No scan result");
            return;
        }

        // Blanks are collected first and removed afterwards, because removing inside the for-each
        // would throw ConcurrentModificationException; an SSID of only spaces counts as blank.
        List<ScanResult> blanks = new ArrayList<>();
        for (ScanResult scanResult : scanResultList) {
            if (TextUtils.isEmpty(scanResult.SSID.trim())) {
                blanks.add(scanResult);
            }
        }
        scanResultList.removeAll(blanks);
        LogUtils.logDebug(TAG, "scanResultList.size = " + scanResultList.size());

        // The match runs asynchronously, so this method returns before any hotspot is processed or
        // published.
        new HotspotMatchTask(context, scanResultList).execute();

        // This flavour is not explorer, so the submit branch never runs.
        if (!skipSubmit && "explorer".equals(BuildConfig.FLAVOR)) {
            submitScanResults(context, scanResultList);
        }
    }

    public static Map<String, Hotspot> getHotspotMap() {
        return hotspotMap;
    }

    public static void disableScanning() {
        scanningEnabled = false;
    }


    public synchronized static void startScan(Context context){
        // From Android M on, scan results need a location permission, so the scan is skipped when
        // neither fine nor coarse location is granted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MainApplication.getInstance().getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(MainApplication.getInstance().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                return;
            }
        }

        MainApplication app = MainApplication.getInstance();
        Context appContext = app.getApplicationContext();
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResultList = wifiManager.getScanResults();
        // Runs with skipSubmit true, so scan results are never submitted from here.
        HotspotScanner.processScanResults(context, scanResultList, true);
    }

    public static void enableScanning() {
        scanningEnabled = true;
    }

    /**
     * The first scan result for an SSID puts this hotspot in the map with that result. Later
     * results for the same SSID update the stored hotspot instead. The stronger signal becomes its
     * scan result (level -50 beats -70), and a new BSSID is appended after ';' unless a
     * case-insensitive check finds it already there.
     */
    private static void addScanResult(Map<String, Hotspot> hotspotMap, ScanResult scanResult, Hotspot hotspot){
        if(!hotspotMap.containsKey(scanResult.SSID)){
            hotspot.updateScanResult(scanResult);
            hotspotMap.put(scanResult.SSID, hotspot);
        }else{
            Hotspot dupHotspot = hotspotMap.get(scanResult.SSID);
            if(dupHotspot.getScanResult() == null || dupHotspot.getScanResult().level < scanResult.level){
                dupHotspot.updateScanResult(scanResult);
            }

            if(dupHotspot.getBssid() == null){
                dupHotspot.setBssid(scanResult.BSSID);
            }else if(!dupHotspot.getBssid().toLowerCase().contains(scanResult.BSSID.toLowerCase()))
                dupHotspot.setBssid(dupHotspot.getBssid() + ";" + scanResult.BSSID);
        }
    }

    static User getCurrentUser(){
        return User.getCurrent(MainApplication.getInstance().getApplicationContext());
    }

    static List<Hotspot> loadHotspotsFromDb(Context context, List<ScanResult> resultList, int limit){
        return HotspotDao.findByScanResults(MainDatabaseHelper.getInstance().getReadableDatabase(), resultList, limit);
    }

    /**
     * Builds WifiNetwork entries for scan results whose BSSID is not found in any known BSSID
     * string from the database. On any exception it logs and returns the entries built so far.
     */
    static List<WifiNetwork> buildUnknownEntries(Context context, List<ScanResult> resultList){
        List<WifiNetwork> wifiNetworkList = new ArrayList<>();
        try {
            List<String> bssidList = HotspotDao.findKnownBssids(MainDatabaseHelper.getInstance().getReadableDatabase(), resultList);
            for (ScanResult scanResult : resultList) {
                boolean unknown = true;
                for(String bssid : bssidList){
                    // The scan BSSID is upper-cased before the substring check, so it only matches
                    // stored BSSIDs written in upper case.
                    if(bssid.contains(scanResult.BSSID.toUpperCase())){
                        unknown = false;
                        break;
                    }
                }

                if (unknown) {
                    WifiNetwork wifiNetwork = new WifiNetwork(scanResult);
                    wifiNetworkList.add(wifiNetwork);
                }
            }
        } catch (Exception e) {
            LogUtils.logException(TAG, e.getMessage(), e);
        }
        return wifiNetworkList;
    }

    /**
     * Auto-connect is allowed only when NetworkUtils does not block it, the flavour is not
     * explorer and no hotspot is currently being connected. Outside the wm flavour it is also
     * refused when a package with the name in the code is installed and this app's own package
     * name differs.
     */
    private static boolean canAutoConnect(){
        ConnectionManager.getInstance().notifyStateChanged();

        //check to see if the metropolis app is installed, other than this app itself.
        PackageManager pm = MainApplication.getInstance().getApplicationContext().getPackageManager();
        boolean isMetroPolisActive = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which leaves
            // the flag false.
            pm.getPackageInfo("com.daltatec.metropolis", 0);
            isMetroPolisActive = !"com.daltatec.metropolis".equals(MainApplication.getInstance().getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            isMetroPolisActive = false;
        }

        boolean result = !(NetworkUtils.isAutoConnectBlocked(MainApplication.getInstance().getApplicationContext()) || "explorer".equals(BuildConfig.FLAVOR) || ConnectionManager.getInstance().hasCurrentHotspot());

        if(!"wm".equals(BuildConfig.FLAVOR)){
            result = result && !isMetroPolisActive;
        }

        return result;
    }


    /**
     * Builds the SSID-keyed map in three passes. Between passes the matched results are removed
     * from scanResultList, which changes the caller's list, so each result is handled by one pass
     * only. A result whose SSID matches no stored hotspot becomes a new Hotspot built from the
     * scan and the connected SSID.
     */
    static Map<String, Hotspot> matchScanResults(List<Hotspot> hotspotList, List<ScanResult> scanResultList){
        // The connected SSID may come in double quotes, and strip removes them at both ends.
        String connectedSsid = StringUtils.strip(NetworkUtils.getConnectedSsid(MainApplication.getInstance().getApplicationContext()), "\"");

        Map<String, Hotspot> hotspotMap = new HashMap<>();
        List<ScanResult> resultToRemove = new ArrayList<>();

//      1st pass: pair scan results to DB hotspots by bssid and ssid.
        for (ScanResult scanResult : scanResultList) {
            for (Hotspot hotspot : hotspotList) {
                // Pass one needs equal SSIDs and the scan BSSID inside the hotspot's BSSID string,
                // compared case-insensitively, so a stored "aa:bb;cc:dd" matches a scan BSSID of
                // "CC:DD".
                if(hotspot.getBssid() != null && hotspot.getSsid().equals(scanResult.SSID)
                        && hotspot.getBssid().toLowerCase().contains(scanResult.BSSID.toLowerCase())){
                    addScanResult(hotspotMap, scanResult, hotspot);
                    resultToRemove.add(scanResult);
                    break;
                }
            }
        }
        // Removal waits until after the loop, so the list is not changed while it is being
        // iterated.
        scanResultList.removeAll(resultToRemove);
        resultToRemove.clear();


//      2nd pass: pair scan results to duplicate Hotspot in memory by ssid.
        for(ScanResult scanResult : scanResultList){
            // Pass two only merges results whose SSID already has a map entry from pass one; other
            // results go on to pass three.
            if(!hotspotMap.containsKey(scanResult.SSID)){
                continue;
            }

            Hotspot dupHotspot = hotspotMap.get(scanResult.SSID);
            if(dupHotspot.getScanResult() == null || dupHotspot.getScanResult().level < scanResult.level){
                dupHotspot.updateScanResult(scanResult);
            }

            if(dupHotspot.getBssid() == null){
                dupHotspot.setBssid(scanResult.BSSID);
            }else if(!dupHotspot.getBssid().toLowerCase().contains(scanResult.BSSID.toLowerCase())){
                dupHotspot.setBssid(dupHotspot.getBssid() + ";" + scanResult.BSSID);
            }

            resultToRemove.add(scanResult);
        }
        scanResultList.removeAll(resultToRemove);

//      3rd pass: pair scan results by DB hotspot ssid. Add new hotspots as duplicate in memory.
        for (ScanResult scanResult : scanResultList) {
            boolean resultMatched = false;

            for (Hotspot hotspot : hotspotList) {
                // Pass three matches by SSID alone, so a stored hotspot without a BSSID match
                // still gets the result; the first stored hotspot with that SSID is used.
                if (hotspot.getSsid().equals(scanResult.SSID)) {
                    addScanResult(hotspotMap, scanResult, hotspot);
                    resultMatched = true;
                    break;
                }
            }

            if (!resultMatched) {
                if (!hotspotMap.containsKey(scanResult.SSID)) {
                    // An unknown network becomes a new in-memory Hotspot, marked connected when the
                    // device is connected to it.
                    hotspotMap.put(scanResult.SSID, new Hotspot(scanResult, connectedSsid));
                } else {
                    Hotspot dupHotspot = hotspotMap.get(scanResult.SSID);
                    if(dupHotspot.getScanResult() == null || dupHotspot.getScanResult().level < scanResult.level){
                        dupHotspot.updateScanResult(scanResult);
                    }

                    if(dupHotspot.getBssid() == null){
                        dupHotspot.setBssid(scanResult.BSSID);
                    }else if(!dupHotspot.getBssid().toLowerCase().contains(scanResult.BSSID.toLowerCase()))
                        dupHotspot.setBssid(dupHotspot.getBssid() + ";" + scanResult.BSSID);
                }
            }
        }

        return hotspotMap;
    }

    /**
     * Sorts the list in place. If auto-connect is allowed, it takes the first sorted hotspot with
     * an id above zero, ACTIVE status and a scan result. For a current user who is not active it
     * shows a detection notification. Otherwise, when scanning is enabled and Wi-Fi is fully
     * enabled, it starts a connection and logs an automatic Connect event. The detection
     * notification is dismissed unless it was just shown.
     */
    static void processHotspots(Context context, List<Hotspot> hotspotList){
        User user = HotspotScanner.getCurrentUser();

        // A null or empty list returns before setHotspots is reached, so the previously published
        // list stays in ConnectionManager.
        if (null == hotspotList || hotspotList.size() == 0) {
            return;
        }
        HotspotUiHelper.sortHotspots(hotspotList);

        // only the first known, active hotspot in range is considered
        if(canAutoConnect()) {
            boolean dismiss = true;
            for(Hotspot hotspot : hotspotList){
                if(hotspot.getId() > 0 && hotspot.getStatus() == HotspotStatus.ACTIVE && hotspot.getScanResult() != null){
                    if (user !=null && !user.isActive()) {
                        ConnectionNotifier.showConnectionDetectedNotification(MainApplication.getInstance().getApplicationContext(), hotspot);
                        dismiss = false;
                    } else if (scanningEnabled) {
                        WifiManager wifiManager = (WifiManager) MainApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        if(wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                            HotspotConnectionService.connect(MainApplication.getInstance().getApplicationContext(), hotspot, false);

                            Bundle data = new Bundle();
                            data.putString("MODE", "AUTO");
                            FirebaseAnalytics.getInstance(context).logEvent("Connect", data);
                        }
                    }
                    // Stops at the first eligible hotspot, whether or not a connection was
                    // started.
                    break;
                }
            }

            if(dismiss) {
                ConnectionNotifier.dismissDetectionNotification(MainApplication.getInstance().getApplicationContext());
            }
        }

        ConnectionManager.getInstance().setHotspots(hotspotList);
    }


    private static void submitScanResults(Context context, List<ScanResult> scanResultList){
        new SubmitScanResultsTask(context, scanResultList).execute();
    }
}
