package com.daltatec.metropolis.services;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.daltatec.metropolis.api.holder.TargetContainer;
import com.daltatec.metropolis.api.holder.TargetHolder;
import com.daltatec.metropolis.config.AppConfig;
import com.daltatec.metropolis.connection.HotspotUiHelper;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.database.MainDatabaseHelper;
import com.daltatec.metropolis.ui.UiTests;
import com.google.gson.Gson;
import com.renlenix.utils.EncodingUtils;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scan, manual connect and verification through the app's WiFi pipeline, on Robolectric's WiFi manager.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotConnectionServiceTest {

    private final MockWebServer server = new MockWebServer();
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private Application app;
    private ShadowWifiManager wifi;

    public void onEvent(TargetContainer event) {
        events.add(event);
    }

    public void onEvent(TargetHolder event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < 20; i++) {
            server.enqueue(new MockResponse().setResponseCode(204));
        }
        server.start();
        AppConfig.serverUrl = "http://127.0.0.1:" + server.getPort();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        wifi = shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HotspotScanner.hotspotMap = null;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    /** Saves the hotspot, sets the scan results and runs the app's scan; returns the matched hotspot. */
    private Hotspot scan(String json, ScanResult... results) {
        MainDatabaseHelper.getInstance().saveHotspots(Arrays.asList(new Gson().fromJson(json, Hotspot.class)));
        wifi.setScanResults(new ArrayList<>(Arrays.asList(results)));
        HotspotScanner.startScan(app);
        shadowOf(Looper.getMainLooper()).idle();
        return HotspotScanner.getHotspotMap().get(results[0].SSID);
    }

    private static WifiInfo wifiInfo(String ssid, int networkId) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(networkId);
        return info;
    }

    /** Taps the hotspot's row as the list does and starts the service with the manual request. */
    private void connectManually(Hotspot hotspot) {
        HotspotUiHelper.handleClick(Robolectric.buildActivity(Activity.class).setup().get(), hotspot);
        Robolectric.buildService(HotspotConnectionService.class, UiTests.nextManualConnect()).create().startCommand(0, 1);
    }

    @Test
    public void manualConnectAddsTheNetworkAndIsVerifiedOnceTheSupplicantCompletes() throws Exception {
        wifi.setConnectionInfo(wifiInfo("Street", 3));
        Hotspot cafe = scan("{HS_ID:7,HS_SSID:'Cafe',HS_BSSID:'aa:00:00:00:00:07',HS_STATUS:'ACTIVE',HS_PASSWORD:'"
                        + EncodingUtils.xorEncode("latte123") + "',HS_LAST_UPDATE:'2020-05-01 10:00:00'}",
                ShadowScanResult.newInstance("Cafe", "aa:00:00:00:00:07", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance("Street", "bb:00:00:00:00:01", "[ESS]", -70, 2437));
        assertEquals(7, cafe.getId());
        assertNotNull(cafe.getScanResult());
        assertFalse(cafe.isConnected());
        Hotspot street = HotspotScanner.getHotspotMap().get("Street");
        assertEquals(0, street.getId());
        assertTrue(street.isConnected());
        // WiFi is not the active network, so the known active hotspot in range is auto-connected
        assertFalse(shadowOf(app).peekNextStartedService().getBooleanExtra("EXTRA_MANUAL_CONNECT", true));

        connectManually(cafe);
        UiTests.waitFor(() -> wifi.getLastEnabledNetwork() != null);
        int networkId = wifi.getLastEnabledNetwork().first;
        assertEquals("\"latte123\"", ((WifiManager) app.getSystemService(Context.WIFI_SERVICE))
                .getConfiguredNetworks().get(0).preSharedKey);

        wifi.setConnectionInfo(wifiInfo("Cafe", networkId));
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) SupplicantState.COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        TargetContainer connected = (TargetContainer) events.poll(10, TimeUnit.SECONDS);
        assertEquals("Cafe", connected.getTarget().getSsid());
        assertEquals("/generate_204", server.takeRequest().getPath());
    }

    @Test
    public void networkConnectedUnderAnotherSsidIsVerifiedFiveSecondsLaterWithoutHoldingUpTheMainThread() throws Exception {
        Hotspot plaza = scan("{HS_ID:9,HS_SSID:'Plaza',HS_BSSID:'aa:00:00:00:00:09',HS_STATUS:'ACTIVE',"
                        + "HS_LAST_UPDATE:'2020-05-01 10:00:00'}",
                ShadowScanResult.newInstance("Plaza", "aa:00:00:00:00:09", "[ESS]", -40, 2412));
        connectManually(plaza);
        UiTests.waitFor(() -> wifi.getLastEnabledNetwork() != null);
        Thread.sleep(300);
        wifi.setConnectionInfo(wifiInfo("Street", 3));

        long start = System.nanoTime();
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
                .putExtra(WifiManager.EXTRA_WIFI_INFO, wifiInfo("Street", 3)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(4));

        wifi.setConnectionInfo(wifiInfo("Plaza", wifi.getLastEnabledNetwork().first));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Plaza", ((TargetContainer) events.poll(10, TimeUnit.SECONDS)).getTarget().getSsid());
    }

    @Test
    public void securedHotspotWithoutPasswordAsksForOne() throws Exception {
        Hotspot locked = scan("{HS_ID:8,HS_SSID:'Locked',HS_BSSID:'aa:00:00:00:00:08',HS_STATUS:'ACTIVE',"
                        + "HS_LAST_UPDATE:'2020-05-01 10:00:00'}",
                ShadowScanResult.newInstance("Locked", "aa:00:00:00:00:08", "[WPA2-PSK-CCMP][ESS]", -40, 2412));

        connectManually(locked);

        TargetHolder passwordNeeded = (TargetHolder) events.poll(10, TimeUnit.SECONDS);
        assertEquals("Locked", passwordNeeded.getTarget().getSsid());
        assertNull(wifi.getLastEnabledNetwork());
    }
}
