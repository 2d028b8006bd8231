package com.daltatec.metropolis.services;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.api.holder.TargetHolder;
import com.daltatec.metropolis.config.AppConfig;
import com.daltatec.metropolis.connection.ConnectionNotifier;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.database.MainDatabaseHelper;
import com.daltatec.metropolis.f.UserPreferences;
import com.daltatec.metropolis.ui.UiTests;
import com.daltatec.metropolis.ui.activity.CaptivePortalActivity;
import com.daltatec.metropolis.ui.activity.MainActivity;
import com.daltatec.metropolis.ui.dialog.ChangePasswordDialog;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.renlenix.utils.CaptiveJsInterface;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowScanResult;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Wrong password, the auto-connect notification and the captive portal sign-in, from the events that start them. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionJobsTest extends UiTests {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    @Before
    public void setUp() {
        grantAppPermissions();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ConnectionNotifier.enableNotifications(); // no main screen in front yet
    }

    /** Stores the secured hotspot, has it in range and runs the app's scan; returns the matched hotspot. */
    private Hotspot scan(String ssid, int id) {
        String bssid = "aa:00:00:00:00:0" + id;
        MainDatabaseHelper.getInstance().saveHotspots(Collections.singletonList(new Gson().fromJson("{HS_ID:" + id
                + ",HS_SSID:'" + ssid + "',HS_BSSID:'" + bssid + "',HS_STATUS:'ACTIVE',HS_LATITUDE:48.1,HS_LONGITUDE:2.1,"
                + "HS_LAST_UPDATE:'2020-05-01 10:00:00'}", Hotspot.class)));
        shadowOf(wifi).setScanResults(new ArrayList<>(Collections.singletonList(
                ShadowScanResult.newInstance(ssid, bssid, "[WPA2-PSK-CCMP][ESS]", -40, 2412))));
        HotspotScanner.startScan(app);
        shadowOf(Looper.getMainLooper()).idle();
        return HotspotScanner.getHotspotMap().get(ssid);
    }

    @Test
    public void aWrongPasswordAsksForANewOneAndReconnectsWithIt() throws Exception {
        Hotspot cafe = scan("Cafe", 7);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new TargetHolder(cafe)); // as the connection service posts it
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = main.getSupportFragmentManager().findFragmentByTag(ChangePasswordDialog.TAG).getView();
        ((EditText) dialog.findViewById(R.id.editText)).setText("espresso");
        dialog.findViewById(R.id.buttonPositive).performClick();

        Robolectric.buildService(HotspotConnectionService.class, nextManualConnect()).create().startCommand(0, 1);
        waitFor(() -> shadowOf(wifi).getLastEnabledNetwork() != null);
        assertEquals("\"espresso\"", wifi.getConfiguredNetworks().get(0).preSharedKey);
    }

    @Test
    public void withAutoConnectOffAKnownHotspotInRangeIsNotifiedAndTheTapOpensTheMainScreen() throws Exception {
        UserPreferences.saveUser(app, 7, "Doe", "Jane", "jane@example.com", "s3cret!", null, false, true, 0,
                false, "61", new Date(), 0, 0, 0, 0, 0, 0, 0, 0, false, false, null);
        scan("Lobby", 5);
        assertNull(shadowOf(app).getNextStartedService());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification detected = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Lobby", detected.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent tap = shadowOf(detected.contentIntent).getSavedIntent();
        assertEquals("ACTION_CONNECTION_DETECTED", tap.getAction());
        assertEquals("Lobby", ((Hotspot) tap.getParcelableExtra("EXTRA_HOTSPOT")).getSsid());
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // the tapped hotspot is the user's pick, as a tap on its row
        assertEquals("Lobby", ((Hotspot) nextManualConnect().getParcelableExtra("EXTRA_HOTSPOT")).getSsid());
    }

    @Test
    public void captivePortalSignInSavesTheCredentialsTheUserEntersAndSendsThem() throws Exception {
        addServerHotspot("{HS_SSID:'Lobby',HS_LATITUDE:48.1,HS_LONGITUDE:2.1}");
        scan("Lobby", 1); // the server's first hotspot
        CaptivePortalActivity portal = Robolectric.buildActivity(CaptivePortalActivity.class, new Intent(app,
                CaptivePortalActivity.class).putExtra("CONNECTION_TYPE", 0).putExtra("SSID", "Lobby")).setup().get();
        WebView web = (WebView) portal.findViewById(R.id.webview);
        CaptiveJsInterface js = (CaptiveJsInterface) shadowOf(web).getJavascriptInterface("ANDROID");

        // AUTO: captivebot.js fills and submits the portal's form, but no answer comes from the internet
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://portal.test/login");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        js.processHTML("true");
        AppConfig.serverUrl = "http://127.0.0.1:1";
        WebViewClient auto = shadowOf(web).getWebViewClient();
        auto.onPageFinished(web, "http://portal.test/welcome");
        AppConfig.serverUrl = server.url();
        shadowOf(Looper.getMainLooper()).idle();

        // USER: the user signs in on the portal page, whose form reports the credentials, then reaches the internet
        WebViewClient user = shadowOf(web).getWebViewClient();
        assertNotSame(auto, user);
        user.onPageFinished(web, "http://portal.test/login");
        js.saveUserCredentials("guest", "pass123");
        user.onPageFinished(web, AppConfig.captiveSuccessUrl());
        waitFor(portal::isFinishing);
        assertTrue(MainDatabaseHelper.getInstance().getHotspots(true, true, new LatLngBounds(new LatLng(48, 2),
                new LatLng(49, 3))).stream().anyMatch(saved -> "guest".equals(saved.getAccountUsername())));
        String kept = new Scanner(new URL(server.url() + "/api/hotspots?LATITUDE_NORTH=49&LATITUDE_SOUTH=48"
                + "&LONGITUDE_EAST=3&LONGITUDE_WEST=2&DISPLAY_HOTSPOT_USER_ACCOUNTS=true").openStream()).useDelimiter("\\A").next();
        assertTrue(kept, kept.contains("\"HS_ACCOUNT_USERNAME\":\"guest\""));
    }
}
