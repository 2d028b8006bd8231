package com.renlenix.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.content.ContextCompat;

import com.daltatec.metropolis.MainApplication;
import com.daltatec.metropolis.services.HotspotScanner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NetworkUtils {
    public static final String TAG = NetworkUtils.class.getSimpleName();

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.UK);
    private static final String[] timeSsids = {"", "", ""};
    private static final String[] timeBounds = {"", "", ""};

    static int securityType(ScanResult scanResult) {
        int securityTag = 0;
        if (scanResult.capabilities.contains("WEP")) {securityTag = 1;}
        else if (scanResult.capabilities.contains("PSK")) {securityTag = 2;}
        else if (scanResult.capabilities.contains("EAP")) {securityTag = 3;}

        return securityTag;
    }

    /**
     * @return the SSID of the current WiFi connection, or null
     * @param context the app context
     */
    public static String getConnectedSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return wifiInfo == null ? null : wifiInfo.getSSID();
    }

    /**
     * @return true if the active network is a connected WiFi network
     * @param context the app context
     */
    public static boolean isConnectedToWifi(Context context) {
        ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected() &&
                activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }


    /**
     * Enables the WiFi radio.
     * @param context the app context
     */
    public static void enableWifi(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        int wifiState = wifi.getWifiState();


        switch(wifiState) {
            case WifiManager.WIFI_STATE_ENABLED:
            case WifiManager.WIFI_STATE_ENABLING:
                // Empty by design
                break;
            case WifiManager.WIFI_STATE_DISABLED:
            case WifiManager.WIFI_STATE_DISABLING:
            case WifiManager.WIFI_STATE_UNKNOWN:
            default:
                wifi.setWifiEnabled(true);
                break;
        }
    }

    /**
     * Disables the WiFi radio.
     * @param context the app context
     */
    public static void disableWifi(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        int wifiState = wifi.getWifiState();

        switch(wifiState) {
            case WifiManager.WIFI_STATE_DISABLED:
            case WifiManager.WIFI_STATE_DISABLING:
                // Empty by design
                break;
            case WifiManager.WIFI_STATE_ENABLED:
            case WifiManager.WIFI_STATE_ENABLING:
            case WifiManager.WIFI_STATE_UNKNOWN:
            default:
                wifi.setWifiEnabled(false);
                break;
        }
    }


    /**
     * @param scanResults A results from a Wifi Scan
     * @return true if the passed in ScanResults are of an open type
     */
    public static boolean isOpenNetwork(ScanResult scanResults) {
        boolean isOpenResult = false;
        int format = securityType(scanResults);
        if (format == 0) {
            isOpenResult = true;
        }
        return isOpenResult;
    }


    /**
     * Enables or disables the WiFi radio.
     * @param enabled the desired Wifi state
     * @param context the app context
     */
    public static void setWifiEnabled(boolean enabled, Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(enabled);
    }


    /**
     * @return true if the active network is a WiFi network that is connected or connecting
     * @param context the app context
     */
    public static boolean isWifiConnecting(Context context) {
        ConnectivityManager cm =
               (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
               activeNetwork.isConnectedOrConnecting() &&
               activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * @return true of the wifi radio is on, false otherwise
     * @param context the app context
     */

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }


    /**
    * Returns a WifiConfiguration for the passed in ScanResults
    *
     * @param resultToConnectTo A Wifi Scan Result
     * @param pin A pin or password
     * @return the WifiConfiguration
    */
    public static WifiConfiguration createWifiConfiguration(ScanResult resultToConnectTo, String pin) {
        WifiConfiguration config = new WifiConfiguration();
        String ssid = resultToConnectTo.SSID;
        WifiConfigurator configurator = new WifiConfigurator();
        String securityMode;

        if ((ssid.equals("_ST PANCRAS FREE") || ssid.equals("_ST PANCRAS FREE FAST")) && HotspotScanner.getHotspotMap().containsKey("_ST PANCRAS FREE FAST")) {
            ssid = "WMSAPP";
            pin = "";
            // Security type WPA
            securityMode = String.valueOf(2);
            config.hiddenSSID = true;
        } else {
            // Hardcoded security settings
            if (ssid.equals("")) {
                // WPA, with the password chosen by the current date
                securityMode = String.valueOf(2);
                Date now = new Date();
                try {
                    if (now.getTime() < DATE_FORMAT.parse(timeBounds[1]).getTime()) {
                        pin = timeSsids[0];
                    } else if (now.getTime() >= DATE_FORMAT.parse(timeBounds[2]).getTime()) {
                        pin = timeSsids[2];
                    } else {
                        pin = timeSsids[1];
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                pin = EncodingUtils.xorDecode(pin);

                // Get security mode
                securityMode = configurator.securityName(resultToConnectTo);
            }
        }

        // The SSID is set in quotes, as the platform reads an unquoted one as hex
        config.SSID = '"' + ssid + '"';
        // Apply security properties (WPA etc)
        configurator.applySecurity(config, securityMode, pin);
        return config;
    }


    public static void startWifiScan(Context context) {
        // Scanning requires a location permission
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (!isWifiEnabled(context)) {
            return;
        }

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.startScan();
    }

    /**
     * @return true if the scanned network asks for a key (WEP, WPA or EAP)
     */
    public static boolean isSecured(ScanResult scanResult) {
        return !isOpenNetwork(scanResult);
    }

    /**
     * @return true if the active network, of any type, is connected
     * @param context the app context
     */
    public static boolean isOnline(Context context) {
        NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * @return true if a saved WiFi configuration has the scanned network's SSID
     */
    public static boolean isConfigured(ScanResult scanResult) {
        WifiManager wifi = (WifiManager) MainApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configs = wifi.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // Saved SSIDs are usually quoted
                if (config.SSID != null && config.SSID.replace("\"", "").equals(scanResult.SSID)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Auto-connect does not take the device away from a WiFi network it is already connected to.
     * @param context the app context
     */
    public static boolean isAutoConnectBlocked(Context context) {
        return isConnectedToWifi(context);
    }

    /**
     * Switches WiFi on, so the scanner can connect to a known hotspot.
     * @param context the app context
     */
    public static void connect(Context context) {
        enableWifi(context);
    }

}
