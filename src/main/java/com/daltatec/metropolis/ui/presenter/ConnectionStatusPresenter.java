/*
 * Keeps a connection screen in step with wifi state. On start, and on each update from the
 * ConnectionManager state stream or from a Flag event, it resolves one ConnectionState and a
 * current hotspot from the manager. It then swaps that hotspot for the scanner's matching entry,
 * shows the scan results and calls the matching view method. One shared instance holds the state.
 * Without attach, start subscribes to nothing and no view method runs. stop ends both the stream
 * subscription and the EventBus registration.
 */
package com.daltatec.metropolis.ui.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.app.AppObservable;

import de.greenrobot.event.EventBus;

import com.daltatec.metropolis.api.holder.Flag;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.services.ConnectionManager;
import com.daltatec.metropolis.services.HotspotScanner;
import com.renlenix.utils.LogUtils;

/**
 * Responsible for handling hotspot changes and WiFi connectivity, selecting and displaying current hotspot information.
 */
public class ConnectionStatusPresenter extends BasePresenter {
    /**
     * Lazily created shared instance, so a later attach replaces the view of an earlier one.
     */
    private static ConnectionStatusPresenter instance;
    /**
     * Active stream subscriptions; unsubscribeAll always leaves a new empty list here, so add
     * never sees null once subscribing has begun.
     */
    private List<Subscription> subscriptions;
    /**
     * Last ConnectionManager emitted on the stream, written by WifiServiceSubscriber.
     */
    ConnectionManager wifiService;
    private ConnectionStatusView view;
    /**
     * Last resolved state; it stays unchanged when no resolveState branch matches.
     */
    private ConnectionState state;
    /**
     * Hotspot passed to the view with the state; resolveState sets it and updateScanResults may
     * replace it.
     */
    private Hotspot currentNetwork;

    private Context context;
    private Fragment fragment;

    public static synchronized ConnectionStatusPresenter getInstance() {
        if (instance == null) {
            instance = new ConnectionStatusPresenter();
        }
        return instance;
    }

    /**
     * Earlier subscriptions are dropped first so a repeated start does not deliver each update
     * twice.
     */
    private void subscribeToWifiState() {
        unsubscribeAll();

        if (fragment != null) {
            // The stream is tied to the fragment's lifecycle; with no attached fragment, nothing
            // is subscribed and only direct calls update the view.
            Subscription s = AppObservable.bindFragment(fragment, ConnectionManager.getStateProvider().observe())
                    .subscribe(new WifiServiceSubscriber(this));
            subscriptions.add(s);
        }
    }

    private void unsubscribeAll() {
        // Unsubscribe from state changes
        if (subscriptions != null) {
            for (Subscription s : subscriptions) {
                s.unsubscribe();
            }
            subscriptions.clear();
        }
        subscriptions = new ArrayList<>();
    }

    private void updateScanResults() {
        LogUtils.logDebug("ConnectionStatusPresenter", "setScanResult -- start");
        //update current network data
        if (currentNetwork != null && HotspotScanner.getHotspotMap() != null) {
            // Takes the first scanned hotspot whose BSSID contains the current BSSID, compared in
            // lower case, so the view gets the scanner's record rather than the one resolveState
            // built.
            for (Hotspot cn : HotspotScanner.getHotspotMap().values()) {
                if (cn.getBssid() != null && currentNetwork.getBssid() != null
                        && cn.getBssid().toLowerCase().contains(currentNetwork.getBssid().toLowerCase())) {
                    currentNetwork = cn;
                    break;
                }
            }
        }

        if (view != null && HotspotScanner.getHotspotMap() != null) {
            // The view gets every scanned hotspot, not just the current one.
            view.showScanResults(HotspotScanner.getHotspotMap().values());
        }
        LogUtils.logDebug("ConnectionStatusPresenter", "setScanResult -- end");
    }

    /**
     * Order matters: the state is resolved first, then the hotspot may be swapped for its scan
     * entry, and only then is the view told.
     */
    final void onWifiStateChanged(ConnectionManager wifi) {
        resolveState(wifi);
        updateScanResults();
        dispatchState(state, currentNetwork);
    }

    /**
     * Without a view nothing is dispatched, and a state with no case, such as
     * HOTSPOT_CHECKING_CAPTIVE, makes no view call.
     */
    private void dispatchState(ConnectionState state, Hotspot currentNetwork) {
        if (view == null) {
            return;
        }

        switch (state) {
            case DATA_NEEDED:
                view.onDataNeeded();
                break;
            case HOTSPOT_CONNECTED:
                view.onHotspotConnected(currentNetwork);
                break;
            case HOTSPOT_CONNECTING:
                view.onHotspotConnecting(currentNetwork);
                break;
            case HOTSPOT_DETECTED:
                view.onHotspotDetected(currentNetwork);
                break;
            case HOTSPOT_TO_ACTIVATE:
                view.onHotspotToActivate(currentNetwork);
                break;
            case UNKNOWN:
                view.onUnknownState();
                break;
            case WIFI_CAPTIVE:
                view.onWifiCaptive(currentNetwork);
                break;
            case WIFI_CONNECTED:
                view.onWifiConnected(currentNetwork);
                break;
            case WIFI_DISABLED:
                view.onWifiDisabled();
                break;
            case WIFI_ENABLING:
                view.onWifiEnabling();
                break;
            case WIFI_NOT_CONNECTED:
                view.onWifiNotConnected();
                break;
        }
    }

    /**
     * Branches are tried in order, so earlier ones win: a current hotspot beats every wifi check,
     * and the captive flag must be known before any connected state is chosen. Both state and
     * currentNetwork are written as fields, and the state is also returned.
     */
    private ConnectionState resolveState(ConnectionManager wifi) {
        if (wifi == null) {
            state = ConnectionState.UNKNOWN;
            currentNetwork = null;
        } else if (wifi.hasCurrentHotspot()) {
            state = ConnectionState.HOTSPOT_CONNECTING;
            currentNetwork = wifi.getCurrentHotspot();
        } else if (wifi.isWifiEnabling()) {
            state = ConnectionState.WIFI_ENABLING;
            currentNetwork = null;
        } else if (!wifi.isWifiEnabled()) {
            state = ConnectionState.WIFI_DISABLED;
            currentNetwork = null;
        } else if (wifi.getCaptive() == null) {
            // Captive flag not known yet: start the captive portal check
            state = ConnectionState.HOTSPOT_CHECKING_CAPTIVE;
            // currentNetwork keeps its previous value in this branch.
            ConnectionManager.getInstance().checkCaptivePortal();
        } else if (wifi.hasConnectedHotspot()) {
            currentNetwork = wifi.findConnectedHotspot();
            // getCaptive is non-null here because the null case was handled above; true maps to
            // HOTSPOT_TO_ACTIVATE, false to HOTSPOT_CONNECTED.
            if (wifi.getCaptive()) {
                state = ConnectionState.HOTSPOT_TO_ACTIVATE;
            } else {
                state = ConnectionState.HOTSPOT_CONNECTED;
            }
        } else if (wifi.isEnabled()) {
            // A new Hotspot is built from the current WifiInfo SSID and BSSID because no known
            // hotspot is connected.
            currentNetwork = new Hotspot();
            currentNetwork.setSsid(wifi.getWifiInfo().getSSID());
            currentNetwork.setBssid(wifi.getWifiInfo().getBSSID());
            if (wifi.getCaptive()) {
                state = ConnectionState.WIFI_CAPTIVE;
            } else {
                state = ConnectionState.WIFI_CONNECTED;
            }
        } else if (wifi.hasHotspots()) {
            state = ConnectionState.HOTSPOT_DETECTED;
            currentNetwork = wifi.getFirstHotspot();
        } else if (!wifi.isEnabled()) {
            state = ConnectionState.WIFI_NOT_CONNECTED;
            currentNetwork = null;
        }

        return state;
    }

    /**
     * The view must be a Fragment, or the cast throws ClassCastException; the fragment is kept to
     * bind the state stream.
     */
    public void attach(ConnectionStatusView view) {
        this.view = view;
        fragment = (Fragment) view;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Subscribes, registers for Flag events only once because EventBus throws on a second
     * registration, starts a captive check, and pushes the current state at once instead of
     * waiting for the first event.
     */
    public void start() {
        subscribeToWifiState();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ConnectionManager.getInstance().checkCaptivePortal();
        onWifiStateChanged(ConnectionManager.getInstance());
    }

    public void stop() {
        unsubscribeAll();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The Flag payload is not read; any Flag re-resolves everything from the shared
     * ConnectionManager.
     */
    public void onEventMainThread(Flag state) {
        onWifiStateChanged(ConnectionManager.getInstance());
    }
}
