package com.daltatec.metropolis.ui.presenter;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.config.AppConfig;
import com.daltatec.metropolis.services.ConnectionManager;
import com.daltatec.metropolis.services.HotspotConnectionService;
import com.daltatec.metropolis.ui.UiTests;
import com.daltatec.metropolis.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectionStatusPresenterTest extends UiTests {

    @Test
    public void statusBarShowsNoStaleStateWhileTheCaptiveCheckOfANewConnectionRuns() {
        // the connectivity check gets no answer, so its retries keep the captive flag unknown for seconds
        AppConfig.serverUrl = "http://127.0.0.1:1";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robolectric.buildService(HotspotConnectionService.class).create();
        main.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        shadowOf(Looper.getMainLooper()).idle();
        TextView status = (TextView) main.findViewById(R.id.conn_status);
        status.setText("");

        // connected: the captive flag is unknown until the check ends, and no state is shown meanwhile
        ConnectionManager.getInstance().setEnabled(true);
        ConnectionStatusPresenter.getInstance().onWifiStateChanged(ConnectionManager.getInstance());
        assertEquals("", status.getText().toString());
    }
}
