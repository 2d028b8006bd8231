package com.daltatec.metropolis.connection;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.User;
import com.daltatec.metropolis.domain.connect.GatewayLogin;
import com.daltatec.metropolis.domain.connect.CaptivePortalResolver;
import com.daltatec.metropolis.domain.connect.PortalAuthenticator;
import com.daltatec.metropolis.domain.connect.PortalLoginClient;
import com.daltatec.metropolis.domain.exceptions.ConnectException;
import com.daltatec.metropolis.domain.exceptions.HostpotNotReachableException;
import com.daltatec.metropolis.domain.exceptions.HotspotAlreadyConnectedException;
import com.daltatec.metropolis.domain.exceptions.HotspotEmptyPasswordException;
import com.daltatec.metropolis.domain.exceptions.WifiDissabledException;
import com.daltatec.metropolis.services.HotspotScanner;
import com.renlenix.utils.EncodingUtils;
import com.renlenix.utils.LogUtils;
import com.renlenix.utils.NetworkUtils;
import com.renlenix.utils.ToastUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONException;

public class WifiConnector {

    public static final String TAG = WifiConnector.class.getSimpleName();

    private final Context appContext;
    private final WifiManager wifiManager;

    public WifiConnector(Context context) {
        appContext = context.getApplicationContext();
        wifiManager = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private boolean isAlreadyConnected(Hotspot hotspot) {
        return ConnectivityChecker.isHotspotWithInternet(appContext, hotspot);
    }

    private ScanResult prepareScanResult(Hotspot hotspot) throws WifiDissabledException, HotspotAlreadyConnectedException, HostpotNotReachableException, HotspotEmptyPasswordException {

        if (!wifiManager.isWifiEnabled()) {
            throw new WifiDissabledException();
        }

        if (isAlreadyConnected(hotspot)) {
            throw new HotspotAlreadyConnectedException();
        }

        ScanResult scanResult = hotspot.getScanResult();

        if (scanResult == null) {
            throw new HostpotNotReachableException();
        }

        final boolean open = NetworkUtils.isOpenNetwork(scanResult);

        if (TextUtils.isEmpty(hotspot.getPassword()) && !open) {
            throw new HotspotEmptyPasswordException();
        }

        return scanResult;
    }

    private int addWifiNetwork(Hotspot hotspot, ScanResult scanResult) throws ConnectException, UnsupportedEncodingException {
        String password;

        if (hotspot.getId() == 0L) {
            password = EncodingUtils.xorEncode(hotspot.getPassword());
        } else {
            password = hotspot.getPassword();
        }

        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();

        if (configuredNetworks != null) {
            for (WifiConfiguration network : configuredNetworks) {
                if (('"' + scanResult.SSID + '"').equals(network.SSID) || (!TextUtils.isEmpty(network.BSSID) && network.BSSID.equalsIgnoreCase(scanResult.BSSID))) {
                    wifiManager.removeNetwork(network.networkId);
                }
            }
        }
        wifiManager.saveConfiguration();

        WifiConfiguration wifiConfig = NetworkUtils.createWifiConfiguration(scanResult, password);

        return wifiManager.addNetwork(wifiConfig);
    }

    private void connectNetwork(int networkId) throws ConnectException {
        if (!wifiManager.enableNetwork(networkId, true)) {
            throw new ConnectException("Could not Connect to WiFi");
        }

        if (!wifiManager.reconnect()) {
            throw new ConnectException("Could not Connect to WiFi");
        }

        LogUtils.logDebug("HotspotConnectionService", "CONNECT REQUESTED");
    }

    public boolean connect(Hotspot hotspot) throws HotspotEmptyPasswordException, HostpotNotReachableException,
            WifiDissabledException, HotspotAlreadyConnectedException, UnsupportedEncodingException, ConnectException {

        Hotspot hs = HotspotScanner.getHotspotMap().get(hotspot.getSsid());
        ScanResult scanResult = hs.getScanResult();
        hotspot.updateScanResult(scanResult);

        scanResult = prepareScanResult(hotspot);
        int networkId = addWifiNetwork(hotspot, scanResult);

        LogUtils.logDebug("HotspotConnectionService", "WIFI PREPARED");

        connectNetwork(networkId);

        return true;
    }

    public InternetStatus verifyHotspot(Hotspot hotspot) {
        LogUtils.logDebug(TAG, "verifyHotspot");

        LogUtils.logDebug(TAG, "ConnectionType = " + hotspot.getConnectionType());
        User user = User.getCurrent(appContext);

        try {
            switch (hotspot.getConnectionType()) {
                case 2://wistro
                    if (user != null) {
                        ToastUtils.showToast(appContext, "Signing in to Wistro...");
                    }
                    PortalAuthenticator.signIn(appContext, user, hotspot);
                    ToastUtils.showToast(appContext, "Signed in to Wistro...");
                    break;
                case 8://nomosphere
                    if (user != null) {
                        ToastUtils.showToast(appContext, "Signing in to Nomosphere...");
                        GatewayLogin.signIn(appContext, user, hotspot);
                        ToastUtils.showToast(appContext, "Signed in to Nomosphere!");
                    }
                    break;
                case 7://premium
                    if (user != null) {
                        ToastUtils.showToast(appContext, "Signing in to Premium...");
                    }
                    break;
                case 3:
                    if (user != null) {
                        ToastUtils.showToast(appContext, "Signing in to Skyline Net...");
                        CaptivePortalResolver.signIn(appContext, user, hotspot);
                        ToastUtils.showToast(appContext, "Signed in to Skyline Net...");
                    }
                    break;
                case 5://urban
                    if (user != null) {
                        ToastUtils.showToast(appContext, "Signing in to Urban Koncept...");
                        PortalLoginClient.signIn(appContext, user, hotspot);
                        ToastUtils.showToast(appContext, "Signed in to Urban Koncept...");
                    }
                    break;
            }
        } catch (IOException | URISyntaxException | JSONException e) {
            ToastUtils.showToast(appContext, "Sign in Failed!");
            LogUtils.logException(TAG, e.getMessage(), e);
        }

        return ConnectivityChecker.waitUntilStatus(15, InternetStatus.INTERNET, 1000L);
    }
}
