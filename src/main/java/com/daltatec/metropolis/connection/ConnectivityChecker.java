package com.daltatec.metropolis.connection;

import android.content.Context;

import com.daltatec.metropolis.config.AppConfig;
import com.daltatec.metropolis.domain.Hotspot;
import com.renlenix.utils.NetworkUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Finds whether the device reaches the internet, a captive portal or nothing, by requesting the
 * connectivity check address: 204 means internet, any other answer a captive portal, no answer
 * failure. Every call blocks, so none may run on the main thread.
 */
public class ConnectivityChecker {

    public static InternetStatus checkInternetStatus() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.connectivityCheckUrl()).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try {
                return connection.getResponseCode() == 204 ? InternetStatus.INTERNET : InternetStatus.CAPTIVE;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return InternetStatus.FAILED;
        }
    }

    /**
     * Checks again, a second apart, while there is no answer, at most tries times.
     */
    public static InternetStatus checkInternetStatusWithRetries(int tries) {
        return waitWhileStatus(tries, InternetStatus.FAILED, 1000L);
    }

    /**
     * Checks up to tries times, delayMs apart, until the wanted status; returns the last one.
     */
    public static InternetStatus waitUntilStatus(int tries, InternetStatus wanted, long delayMs) {
        InternetStatus status = checkInternetStatus();
        for (int i = 1; i < tries && status != wanted && sleep(delayMs); i++) {
            status = checkInternetStatus();
        }
        return status;
    }

    /**
     * Checks up to tries times, delayMs apart, while the status is the unwanted one; returns the
     * last one.
     */
    public static InternetStatus waitWhileStatus(int tries, InternetStatus unwanted, long delayMs) {
        InternetStatus status = checkInternetStatus();
        for (int i = 1; i < tries && status == unwanted && sleep(delayMs); i++) {
            status = checkInternetStatus();
        }
        return status;
    }

    private static boolean sleep(long delayMs) {
        try {
            Thread.sleep(delayMs);
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    /**
     * True when the Wi-Fi connection is on the hotspot's SSID, which Android reports quoted.
     */
    public static boolean isConnectedToHotspot(Context context, Hotspot hotspot) {
        return ("\"" + hotspot.getSsid() + "\"").equals(NetworkUtils.getConnectedSsid(context));
    }

    public static boolean isHotspotWithInternet(Context context, Hotspot hotspot) {
        return isConnectedToHotspot(context, hotspot) && checkInternetStatus() == InternetStatus.INTERNET;
    }
}
