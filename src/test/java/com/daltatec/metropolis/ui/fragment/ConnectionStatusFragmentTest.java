package com.daltatec.metropolis.ui.fragment;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.services.HotspotConnectionService;
import com.daltatec.metropolis.ui.UiTests;
import com.daltatec.metropolis.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectionStatusFragmentTest extends UiTests {

    @Test
    public void aConnectionShowsTheNetworkInTheStatusAndTheTitleAndWifiOffTheBanner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WAKE_LOCK);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robolectric.buildService(HotspotConnectionService.class).create();
        TextView status = (TextView) main.findViewById(R.id.conn_status);
        SwitchCompat banner = (SwitchCompat) main.findViewById(R.id.metropolis_drawer_item_wifi_switch);

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("CafeNet", "aa:bb:cc:dd:ee:ff", "[ESS]", -50, 2412)));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("CafeNet");
        shadowOf(wifi).setConnectionInfo(info);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)));
        waitFor(() -> status.getText().toString().equals(main.getString(R.string.congratulation_connected_to, "CafeNet")));
        assertEquals("CafeNet", main.getSupportActionBar().getSubtitle());
        assertTrue(banner.isChecked());

        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        waitFor(() -> status.getText().toString().equals(main.getString(R.string.status_wifi_disabled_1_turn_on)));
        assertFalse(banner.isChecked());

        // switched on, no network joined: "enabling" and "enabled" come as one state, the switch comes back
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false)));
        banner.performClick();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        waitFor(() -> status.getText().toString().equals(main.getString(R.string.tap_to_select_from_map)));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.isChecked());
    }
}
