package com.daltatec.metropolis.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.config.AppConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens' tests run against the API server replacement. */
public abstract class UiTests {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start(0);
        AppConfig.serverUrl = server.url();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Grants what the main screen asks for, as its user does. */
    public static void grantAppPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WAKE_LOCK);
    }

    /** Runs the main looper until the condition holds (answers come from other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next manual connection request the app started, as a tap on a hotspot starts it. */
    public static Intent nextManualConnect() {
        Intent request;
        do {
            request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!request.getBooleanExtra("EXTRA_MANUAL_CONNECT", false));
        return request;
    }

    /** Adds a hotspot to the API server replacement, as the app's add-hotspot call does. */
    public static void addServerHotspot(String hotspotInfo) throws IOException {
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "/api/hotspots").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("{HOTSPOT_INFO:" + hotspotInfo + "}").getBytes());
        assertEquals(200, post.getResponseCode());
    }

    public static void assertStarted(Activity from, Class<?> expected) {
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** The text of the info or error dialog on show, or null. */
    public static String dialogText(FragmentActivity activity) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialogInfo");
        return dialog == null || dialog.getView() == null ? null
                : ((TextView) dialog.getView().findViewById(R.id.text)).getText().toString();
    }
}
