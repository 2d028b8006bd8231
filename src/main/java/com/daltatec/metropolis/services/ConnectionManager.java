/*
 * Process-wide singleton that holds the Wi-Fi connection state: the Wi-Fi state code, the hotspots
 * in range, the hotspot being connected, whether the feature is enabled and whether the network is
 * a captive portal. Each setter stores its value and then pushes the singleton into the shared
 * StateHolder. That holder, a ConnectionStateProvider, throttles the updates for observers.
 * Captive-portal checks run on new threads through RefreshCaptiveRunnable and
 * UpdateCaptiveRunnable, which call back into refreshCaptive and updateCaptive.
 */
package com.daltatec.metropolis.services;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.daltatec.metropolis.MainApplication;
import com.daltatec.metropolis.api.holder.Flag;
import com.daltatec.metropolis.connection.ConnectivityChecker;
import com.daltatec.metropolis.connection.InternetStatus;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.services.state.StateHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ConnectionManager {

    private boolean enabled;
    /**
     * This is null while a check started by setEnabled(true) is still running, and false when
     * disabled or not captive.
     */
    private Boolean captive = false;

    private static ConnectionManager instance;
    private static StateHolder<ConnectionManager> stateProvider;

    private List<Hotspot> hotspots;
    private Hotspot currentHotspot;
    private int state;


    private void clearHotspots(){
        hotspots = null;
    }

    private ConnectionManager() {
        // Touches the state provider so it exists as soon as the manager does.
        ConnectionManager.getStateProvider();
    }

    public static synchronized ConnectionManager getInstance() {
        if (ConnectionManager.instance == null) {
            ConnectionManager.instance = new ConnectionManager();
        }
        return ConnectionManager.instance;
    }

    public static synchronized StateHolder getStateProvider() {
        if (ConnectionManager.stateProvider == null) {
            ConnectionManager.stateProvider = new ConnectionStateProvider();
        }
        return ConnectionManager.stateProvider;
    }


    private void setCaptive(Boolean captive) {
        boolean hasStateChanged = this.captive != captive;
        this.captive = captive;
        // Observers are notified only when the stored value changes.
        if (hasStateChanged) {
            this.notifyStateChanged();
        }
    }

    public void checkCaptivePortal(){
        new Thread(new UpdateCaptiveRunnable(this)).start();
    }

    public Hotspot getFirstHotspot(){
        if(hotspots != null && !hotspots.isEmpty())
            return hotspots.get(0);
        else{
            return null;
        }
    }

    public Hotspot findConnectedHotspot() {
        if(this.getWifiInfo() != null && hotspots != null && !hotspots.isEmpty()) {
            // WifiInfo reports SSIDs in double quotes when they are UTF-8 names, so one
            // surrounding pair is removed before comparing with stored SSIDs; "\"Cafe\"" becomes
            // "Cafe".
            String ssid = this.getWifiInfo().getSSID();
            if (!TextUtils.isEmpty(ssid)) {
                if (ssid.startsWith("\"")) {
                    if (ssid.endsWith("\"")) {
                        ssid = ssid.substring(1, ssid.length() - 1);
                    }
                }
            }

            // Returns the first hotspot in list order whose SSID matches. It returns null when
            // nothing matches, when there is no Wi-Fi info or when the list is empty.
            for (Hotspot hotspot : hotspots) {
                if (hotspot.getSsid().equals(ssid)) {
                    return hotspot;
                }
            }

            return null;
        }else{
            return null;
        }
    }

    public Hotspot getCurrentHotspot() {
        return currentHotspot;
    }

    public WifiInfo getWifiInfo() {
        MainApplication app = MainApplication.getInstance();
        Context context = app.getApplicationContext();

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

    public Boolean getCaptive() {
        // When disabled this reports FALSE whatever the last check found. When enabled it can
        // return null while a check is still running.
        return enabled ? captive : Boolean.FALSE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasConnectedHotspot() {
        return findConnectedHotspot() != null;
    }

    public boolean hasCurrentHotspot() {
        return currentHotspot != null;
    }


    /**
     * The state is the Wi-Fi state: enabled, enabling, or disabled and disabling; unknown falls in
     * none of these groups.
     */
    public boolean isWifiEnabled(){
        return state == WifiManager.WIFI_STATE_ENABLED;
    }

    public boolean isWifiEnabling(){
        return state == WifiManager.WIFI_STATE_ENABLING;
    }

    public boolean isWifiDisabled(){
        return state == WifiManager.WIFI_STATE_DISABLED ||  state == WifiManager.WIFI_STATE_DISABLING;
    }

    void notifyStateChanged() {
        ConnectionManager.getStateProvider().setValue(ConnectionManager.getInstance());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabling sets captive to false at once. Enabling sets it to null and starts a
        // background check, which later sets it through setCaptive. Observers are notified right
        // away in both cases, before that check finishes.
        if(!enabled)
            captive = false;
        else{
            captive = null;
            new Thread(new RefreshCaptiveRunnable(this)).start();
        }
        notifyStateChanged();
    }

    void setCurrentHotspot(Hotspot currentHotspot) {
        this.currentHotspot = currentHotspot;
        notifyStateChanged();
    }

    void setHotspots(List<Hotspot> hotspots) {
        this.hotspots = hotspots;
        notifyStateChanged();
    }

    /**
     * Any state other than enabled drops the hotspot list, so hasHotspots turns false until it
     * is set again.
     */
    void setState(int state) {
        this.state = state;
        if (this.isWifiEnabled() == false) {
            this.clearHotspots();
        }
        notifyStateChanged();
    }

    public boolean hasHotspots() {
        return hotspots != null ? !hotspots.isEmpty() : false;
    }

    /**
     * This blocks through up to 5 retries of the internet check, so it is run off the main thread
     * by RefreshCaptiveRunnable. It notifies again even when setCaptive has already notified.
     */
    void refreshCaptive(){
        setCaptive(ConnectivityChecker.checkInternetStatusWithRetries(5) == InternetStatus.CAPTIVE);
        notifyStateChanged();
    }

    /**
     * Unlike refreshCaptive, this writes the field without notifying the state provider. Instead
     * it posts a Flag on the default EventBus carrying the opposite of captive, true when the
     * network is not captive.
     */
    void updateCaptive(){
        boolean captive = ConnectivityChecker.checkInternetStatusWithRetries(5) == InternetStatus.CAPTIVE;
        this.captive = captive;
        EventBus.getDefault().post(new Flag(!captive));
    }

}
