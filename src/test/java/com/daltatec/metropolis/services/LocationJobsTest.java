package com.daltatec.metropolis.services;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.daltatec.metropolis.domain.database.MainDatabaseHelper;
import com.daltatec.metropolis.ui.UiTests;
import com.daltatec.metropolis.ui.activity.MainActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Where the device is: hotspots downloaded around it, and unknown networks reported with it. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest extends UiTests {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Location here = new Location(LocationManager.GPS_PROVIDER);
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    /** Opens the main screen, which connects the location client and starts the location service. */
    @Before
    public void openMainScreen() {
        grantAppPermissions();
        MainActivity.googleApiClient = null; // each test has a new app
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        here.setLatitude(45.0);
        here.setLongitude(5.0);
        here.setTime(System.currentTimeMillis());
    }

    private Intent started(Class<?> service) {
        Intent start;
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!service.getName().equals(start.getComponent().getClassName()));
        return start;
    }

    @Test
    public void aNewLocationReachesTheListenersAndTheHotspotsAroundTheUserAreDownloaded() throws Exception {
        addServerHotspot("{HS_SSID:'Near',HS_LATITUDE:45.001,HS_LONGITUDE:5.001}");
        Robolectric.buildService(LocationService.class, started(LocationService.class)).create();
        List<Location> heard = new ArrayList<>();
        LocationService.addListener(heard::add);

        shadowOf(locations).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(here), heard);
        Intent download = started(HotspotDownloadService.class);
        LatLngBounds around = download.getParcelableExtra("EXTRA_BOUNDS");
        assertTrue(around.contains(new LatLng(45.0017, 5.0025)));
        assertFalse(around.contains(new LatLng(45.0019, 5.0)));
        Robolectric.buildService(HotspotDownloadService.class, download).create().startCommand(0, 1);
        waitFor(() -> MainDatabaseHelper.getInstance().getHotspots(true, true, around).stream()
                .anyMatch(saved -> "Near".equals(saved.getSsid())));
    }

    @Test
    public void unknownNetworksInTheScanAreSubmittedAndKeptByTheServer() throws Exception {
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        new SubmitScanResultsTask(app, new ArrayList<>(Collections.singletonList(
                ShadowScanResult.newInstance("Unknown", "cc:00:00:00:00:01", "[ESS]", -60, 2412)))).execute();
        // the server answers how many hotspots it made of the batch
        waitFor(() -> ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.equals("Submit_Hotspot_Batch Bundle[{STATUS=SUCCESS, SIZE=1}]")));
    }
}
