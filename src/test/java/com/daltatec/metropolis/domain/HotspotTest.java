package com.daltatec.metropolis.domain;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HotspotTest {

    @Test
    public void hotspotGoesThroughAParcel() {
        Hotspot hotspot = new Gson().fromJson("{HS_ID:7,HS_SSID:'Cafe',HS_BSSID:'aa:bb:cc:dd:ee:ff',"
                + "HS_PASSWORD:'70617373',HS_LOCATION_NAME:'Cafe Central',HS_LATITUDE:48.2,HS_LONGITUDE:16.37,"
                + "HS_STATUS:'CAPTURED',IS_PRIVATE:true,HS_CONNECTION_TYPE:5,HS_ACCOUNT_USERNAME:'guest',HS_RATING:4.5,"
                + "HS_PERSONNAL_RATING:3,HS_CAPABILITIES:'[WPA2-PSK-CCMP]',config:{'Keep-Connection-Url':'http://127.0.0.1/keep'}}", Hotspot.class);
        Parcel parcel = Parcel.obtain();
        hotspot.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Hotspot copy = Hotspot.CREATOR.createFromParcel(parcel);

        assertEquals(7, copy.getId());
        assertEquals("Cafe", copy.getSsid());
        assertEquals("aa:bb:cc:dd:ee:ff", copy.getBssid());
        assertEquals("70617373", copy.getPassword());
        assertEquals("Cafe Central", copy.getDisplayName());
        assertEquals(48.2, copy.getLatitude(), 0);
        assertEquals(16.37, copy.getLongitude(), 0);
        assertEquals(HotspotStatus.CAPTURED, copy.getStatus());
        assertTrue(copy.isPrivate());
        assertEquals(5, copy.getConnectionType());
        assertEquals("guest", copy.getAccountUsername());
        assertNull(copy.getAccountPassword());
        assertEquals("[WPA2-PSK-CCMP]", copy.getCapabilities());
        // ratings and config come through too, so saving the copy keeps them
        assertEquals(hotspot.toContentValues(), copy.toContentValues());
    }
}
