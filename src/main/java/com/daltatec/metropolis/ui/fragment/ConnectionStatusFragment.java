/*
 * Shows the device's Wi-Fi and hotspot state in a status label and a measured connection speed in
 * a speed label. On resume it takes the presenter singleton, hands it the current activity,
 * attaches itself as the view, starts it and starts a hotspot scan; on pause it stops the
 * presenter. The presenter then drives the callbacks below, each of which writes one status string
 * and, when the host is a WifiStatusActivity, may show or hide its Wi-Fi-off banner. Speed tests
 * run as StatusSpeedTestTask through refreshSpeed, with loadTask tracking the latest one, and
 * WifiListFragment inherits all of this.
 */
package com.daltatec.metropolis.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.services.HotspotScanner;
import com.daltatec.metropolis.ui.activity.ConnectionActivity;
import com.daltatec.metropolis.ui.activity.MainActivity;
import com.daltatec.metropolis.ui.activity.WifiStatusActivity;
import com.daltatec.metropolis.ui.presenter.ConnectionStatusPresenter;
import com.daltatec.metropolis.ui.presenter.ConnectionStatusView;
import com.renlenix.utils.LogUtils;

import java.util.Collection;

public class ConnectionStatusFragment extends Fragment implements ConnectionStatusView {

    public static final String TAG = LogUtils.getTag(ConnectionStatusFragment.class);

    /**
     * The shared presenter. It is set up in onResume and stopped
     * in onPause.
     */
    private ConnectionStatusPresenter presenter;
    /**
     * Latest speed-test task; onRefreshClicked reads its status to avoid overlapping tests, and
     * onHotspotConnected cancels it before starting a new one.
     */
    private AsyncTask<Void, Void, Long> loadTask;

    private TextView connStatusText;
    /**
     * Package-private, unlike connStatusText; taps on it ask for a manual speed refresh.
     */
    TextView connSpeedText;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both labels stay null until these lookups run, which is why the presenter callbacks
        // check connStatusText before writing to it.
        this.connStatusText = (TextView) view.findViewById(R.id.conn_status);
        this.connSpeedText = (TextView) view.findViewById(R.id.conn_speed);


        // The first load keeps the label's text until the result. A tap on the speed text triggers
        // a manual refresh that shows the loading text.
        refreshSpeed(false);

        connSpeedText.setOnClickListener((v) -> {
            onRefreshClicked(v);
        });
    }

    @Override
    public void onPause() {
        // Pairs with the start call in onResume, which always runs first and sets presenter.
        presenter.stop();
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The singleton is fetched once, but setContext and attach run on every resume, so the
        // presenter always refers to the current activity and this view.
        if (presenter == null) {
            presenter = ConnectionStatusPresenter.getInstance();
        }
        presenter.setContext(getActivity());
        presenter.attach(this);
        presenter.start();
        HotspotScanner.startScan(getActivity());
    }

    /**
     * Measures the connection speed again.
     */

    private void refreshSpeed(boolean showLoading) {
        // execute returns the task itself, so loadTask always holds the newest test; showLoading
        // is passed through to the task.
        loadTask = new StatusSpeedTestTask(this, showLoading).execute();
    }

    void onRefreshClicked(View view) {
        // A tap is ignored while a test is RUNNING or before any task exists; a PENDING or
        // FINISHED task lets a new one start, so two quick taps start just one test.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        refreshSpeed(true);
    }

    // ------------------------------------- Presenter --------- Callbacks ----
    @Override
    public void onDataNeeded() {
        if (connStatusText == null) {
            return;
        }

        connStatusText.setText(R.string.status_no_data_turn_on);
    }

    @Override
    public void onUnknownState() {
        // Logically, should be no action
    }

    @Override
    public void showScanResults(Collection<Hotspot> hotspots) {
        // Logically, should be no action
    }

    @Override
    public void onHotspotConnected(Hotspot hotspot) {

        // getSsid must not be null here; one fixed SSID gets a fixed location name on the passed
        // Hotspot before getDisplayName is read for the label.
        if (hotspot.getSsid().equals("WMSAPP")) {
            hotspot.setLocationName("St Pancras International Station");
        }

        if (connStatusText != null) {
            connStatusText.setText(getString(R.string.congratulation_connected_to, hotspot.getDisplayName()));
        }

        // Stops a test still running for the previous state and starts a fresh one that keeps the
        // label text until its result.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }

        refreshSpeed(false);

        // The SSID passed on has every double quote removed, e.g. "Cafe" in quotes becomes Cafe.
        if (getActivity() != null && getActivity() instanceof WifiStatusActivity) {
            ((WifiStatusActivity) getActivity()).hideWifiOffBanner();
            ((ConnectionActivity) getActivity()).showConnectedSsid(hotspot.getSsid().replaceAll("\"", ""));
        }

    }

    @Override
    public void onHotspotConnecting(Hotspot hotspot) {

        if (hotspot.getSsid().equals("WMSAPP")) {
            hotspot.setLocationName("St Pancras International Station");
        }

        if (connStatusText != null) {
            connStatusText.setText(getString(R.string.status_hotspot_connecting_1_connecting_to, hotspot.getDisplayName()));
        }
    }

    @Override
    public void onHotspotDetected(Hotspot hotspot) {
        if (connStatusText != null) {
            connStatusText.setText(R.string.tap_to_select_from_map);
        }

        if (getActivity() != null && getActivity() instanceof WifiStatusActivity) {
            ((WifiStatusActivity) getActivity()).hideWifiOffBanner();
        }
    }

    @Override
    public void onHotspotToActivate(Hotspot hotspot) {
        // Activation is shown exactly like a completed connection, including the speed restart.
        onHotspotConnected(hotspot);
    }

    @Override
    public void onWifiNotConnected() {
        // Without the label this returns before touching the banner as well.
        if (connStatusText == null) {
            return;
        }

        connStatusText.setText(R.string.tap_to_select_from_map);

        if (getActivity() != null && getActivity() instanceof WifiStatusActivity) {
            ((WifiStatusActivity) getActivity()).hideWifiOffBanner();
        }
    }

    @Override
    public void onWifiCaptive(Hotspot hotspot) {
        if (connStatusText == null) {
            return;
        }

        connStatusText.setText(R.string.status_wifi_captive_2_captive_portal);
    }

    @Override
    public void onWifiConnected(Hotspot hotspot) {
        if (connStatusText != null) {
            connStatusText.setText(getString(R.string.status_wifi_connected_1_unregistered, hotspot.getDisplayName()));
        }

        if (getActivity() != null && getActivity() instanceof WifiStatusActivity) {
            ((MainActivity) getActivity()).hideWifiOffBanner();
        }
    }

    @Override
    public void onWifiDisabled() {
        if (connStatusText != null) {
            connStatusText.setText(R.string.status_wifi_disabled_1_turn_on);
        }

        // The only callback here that shows the banner; the others hide it or leave it alone.
        if (getActivity() != null && getActivity() instanceof WifiStatusActivity) {
            ((WifiStatusActivity) getActivity()).showWifiOffBanner();
        }
    }

    @Override
    public void onWifiEnabling() {
        if (connStatusText != null) {
            connStatusText.setText(R.string.status_wifi_enabling_1_wait);
        }

        if (getActivity() != null && getActivity() instanceof WifiStatusActivity) {
            ((MainActivity) getActivity()).hideWifiOffBanner();
        }
    }
}
