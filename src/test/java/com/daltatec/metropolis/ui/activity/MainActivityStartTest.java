package com.daltatec.metropolis.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.api.holder.TargetHolder;
import com.daltatec.metropolis.f.UserPreferences;
import com.daltatec.metropolis.services.HotspotConnectionService;
import com.daltatec.metropolis.services.HotspotScanner;
import com.daltatec.metropolis.services.LocationService;
import com.daltatec.metropolis.ui.UiTests;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest extends UiTests {

    @Test
    public void grantedPermissionsStartTheServicesAndTheScanAndAfterLoginTheAutoWifiPromptIsAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("CafeNet", "aa:bb:cc:dd:ee:ff", "[ESS]", -50, 2412)));
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("INTENT_EXTRA_FROM_TUTORIAL", true)).setup();
        MainActivity main = screen.get();

        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(android.Manifest.permission.ACCESS_COARSE_LOCATION));
        shadowOf(app).grantPermissions(asked);
        main.onRequestPermissionsResult(10, asked, new int[asked.length]);
        shadowOf(Looper.getMainLooper()).idle();
        // location is off, so its settings come up; the scan starts once the user has turned it on
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        List<String> started = new ArrayList<>();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.contains(LocationService.class.getName()));
        assertTrue(started.contains(HotspotConnectionService.class.getName()));
        waitFor(() -> HotspotScanner.getHotspotMap() != null && HotspotScanner.getHotspotMap().containsKey("CafeNet"));

        assertFalse(UserPreferences.isAutoWifi(main));
        main.getSupportFragmentManager().findFragmentByTag("ConfirmDialog").getView().findViewById(R.id.ok).performClick();
        assertTrue(UserPreferences.isAutoWifi(main));
        assertFalse(main.getIntent().hasExtra("INTENT_EXTRA_FROM_TUTORIAL"));

        // the screen's presenter goes with the screen
        screen.destroy();
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(TargetHolder.class));
    }
}
