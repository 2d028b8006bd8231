package com.daltatec.metropolis.domain.database;

import android.net.wifi.ScanResult;

import com.daltatec.metropolis.domain.Hotspot;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainDatabaseHelperTest {

    private static Hotspot hotspot(int id, String ssid, String status, double latitude) {
        return new Gson().fromJson("{HS_ID:" + id + ",HS_SSID:'" + ssid + "',HS_BSSID:'AA:00:00:00:00:0" + id
                + "',HS_STATUS:'" + status + "',HS_LATITUDE:" + latitude + ",HS_LONGITUDE:2.35,"
                + "HS_LAST_UPDATE:'2020-05-01 10:00:00'}", Hotspot.class);
    }

    private static List<Long> ids(List<Hotspot> hotspots) {
        List<Long> ids = new ArrayList<>();
        for (Hotspot hotspot : hotspots) {
            ids.add(hotspot.getId());
        }
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void savedHotspotsAreReadBackByBoundsAndByScanResults() {
        MainDatabaseHelper database = MainDatabaseHelper.getInstance();
        database.saveHotspots(Arrays.asList(hotspot(1, "Free", "ACTIVE", 48.85), hotspot(2, "Check", "TO_BE_VERIFIED", 48.86),
                hotspot(3, "Seen", "CAPTURED", 48.87), hotspot(4, "Far", "ACTIVE", 40), hotspot(5, "New", "NEW", 48.88)));
        // saving a hotspot again replaces its row
        database.saveHotspots(Collections.singletonList(hotspot(3, "Seen", "BSSID_OK", 48.87)));

        LatLngBounds paris = new LatLngBounds(new LatLng(48.8, 2.3), new LatLng(48.9, 2.4));
        assertEquals(Arrays.asList(1L), ids(database.getHotspots(true, false, paris)));
        assertEquals(Arrays.asList(2L, 3L), ids(database.getHotspots(false, true, paris)));
        assertEquals(Arrays.asList(1L, 2L, 3L, 5L), ids(database.getHotspots(true, true, paris)));

        List<ScanResult> scan = Arrays.asList(ShadowScanResult.newInstance("Renamed", "aa:00:00:00:00:02", "[ESS]", -50, 2412),
                ShadowScanResult.newInstance("Far", "bb:bb:bb:bb:bb:bb", "[ESS]", -60, 2437),
                ShadowScanResult.newInstance("Unknown", "cc:cc:cc:cc:cc:cc", "[ESS]", -70, 2462));
        List<Hotspot> found = HotspotDao.findByScanResults(database.getReadableDatabase(), scan, -1);
        assertEquals(Arrays.asList(2L, 4L), ids(found));

        String[] countries = database.getCountryNames();
        assertEquals("France", countries[Integer.parseInt(database.getCountryId("France")) - 1]);

        // a hotspot's config is read back as it was saved
        Hotspot configured = new Gson().fromJson("{HS_ID:6,HS_SSID:'Kept',HS_STATUS:'ACTIVE',HS_LATITUDE:48.89,"
                + "HS_LONGITUDE:2.35,config:{'Keep-Connection-Url':'http://127.0.0.1/keep'}}", Hotspot.class);
        database.saveHotspots(Collections.singletonList(configured));
        List<Hotspot> saved = database.getHotspots(true, false, new LatLngBounds(new LatLng(48.885, 2.3), new LatLng(48.895, 2.4)));
        assertEquals(Arrays.asList(6L), ids(saved));
        assertEquals(configured.toContentValues().get("HS_CONFIG"), saved.get(0).toContentValues().get("HS_CONFIG"));
    }
}
