package com.renlenix.utils;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowScanResult;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    private static WifiConfiguration configure(String capabilities, String key) throws Exception {
        return NetworkUtils.createWifiConfiguration(ShadowScanResult.newInstance("Net", "aa:bb:cc:dd:ee:ff",
                capabilities, -50, 2412), EncodingUtils.xorEncode(key));
    }

    @Test
    public void configurationFollowsTheNetworkSecurity() throws Exception {
        WifiConfiguration open = configure("[ESS]", null);
        assertEquals("\"Net\"", open.SSID);
        assertTrue(open.allowedKeyManagement.get(KeyMgmt.NONE));
        assertTrue(open.allowedAuthAlgorithms.isEmpty());
        assertNull(open.wepKeys[0]);

        WifiConfiguration wep = configure("[WEP][ESS]", "0123456789");
        assertTrue(wep.allowedKeyManagement.get(KeyMgmt.NONE));
        assertTrue(wep.allowedAuthAlgorithms.get(WifiConfiguration.AuthAlgorithm.SHARED));
        assertEquals("0123456789", wep.wepKeys[0]);
        assertEquals("\"abcde\"", configure("[WEP]", "abcde").wepKeys[0]);
        assertEquals("\"passphrase\"", configure("[WEP]", "passphrase").wepKeys[0]);

        WifiConfiguration wpa = configure("[WPA2-PSK-CCMP][ESS]", "my passphrase");
        assertTrue(wpa.allowedKeyManagement.get(KeyMgmt.WPA_PSK));
        assertEquals("\"my passphrase\"", wpa.preSharedKey);
        String hexKey = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";
        assertEquals(hexKey, configure("[WPA-PSK-TKIP]", hexKey).preSharedKey);
        assertTrue(configure("[WPA2-EAP-CCMP][ESS]", null).allowedKeyManagement.get(KeyMgmt.WPA_EAP));
    }
}
