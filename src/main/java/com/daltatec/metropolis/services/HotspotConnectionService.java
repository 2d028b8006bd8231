/*
 * Runs hotspot Wi-Fi connect and disconnect requests one at a time and drives each to an outcome
 * from system Wi-Fi broadcasts. Start intents from connect and disconnect land in a single pending
 * slot through setPendingRequest. processQueue then promotes that slot into currentRequest and
 * runs processCurrentRequest on a new thread. handleIntent sends Wi-Fi and connectivity broadcasts
 * to per-action handlers, which update the shared ConnectionManager singleton and, once the
 * hotspot's network comes up, call verifyAsync to check internet access on another worker thread.
 * Outcomes go out as EventBus events and ConnectionNotifier notifications; currentRequest and
 * pendingRequest are touched from the main, attempt and verification threads, mostly under the
 * service's own lock.
 */
package com.daltatec.metropolis.services;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.api.holder.ConnectionFailedEvent;
import com.daltatec.metropolis.api.holder.NetworkStateChangedEvent;
import com.daltatec.metropolis.api.holder.TargetContainer;
import com.daltatec.metropolis.api.holder.TargetHolder;
import com.daltatec.metropolis.api.holder.WifiInfoHolder;
import com.daltatec.metropolis.connection.ConnectionNotifier;
import com.daltatec.metropolis.connection.ConnectivityChecker;
import com.daltatec.metropolis.connection.InternetStatus;
import com.daltatec.metropolis.connection.WifiConnector;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.HotspotStatus;
import com.daltatec.metropolis.domain.exceptions.ConnectException;
import com.daltatec.metropolis.domain.exceptions.HostpotNotReachableException;
import com.daltatec.metropolis.domain.exceptions.HotspotAlreadyConnectedException;
import com.daltatec.metropolis.domain.exceptions.HotspotEmptyPasswordException;
import com.daltatec.metropolis.domain.exceptions.WifiDissabledException;
import com.daltatec.metropolis.ui.activity.CaptivePortalActivity;
import com.renlenix.utils.LogUtils;
import com.renlenix.utils.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class HotspotConnectionService extends Service {

    public static final String TAG = HotspotConnectionService.class.getSimpleName();

    /**
     * Request being worked on, or null when idle; once verifyAsync marks it finished,
     * getCurrentHotspot reports no hotspot for it.
     */
    private ConnectionAttempt currentRequest;
    /**
     * Single waiting slot: a newer request replaces the older one, except that an automatic
     * request never replaces a manual one.
     */
    private ConnectionAttempt pendingRequest;
    /**
     * The process-wide ConnectionManager instance; holds the enabled flag and raw Wi-Fi state that
     * the handlers below write.
     */
    private ConnectionManager connectionState;
    private WifiManager wifiManager;
    private WifiConnector wifiConnector;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * service.
     */
    private BroadcastReceiver wifiReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; all work arrives through startService
        // intents.
        return null;
    }

    /**
     * onStartCommand reads these extras back and passes the negation of manualConnect to
     * ConnectionAttempt, so connect(ctx, h, false) yields an attempt whose third argument is true.
     */
    public static void connect(Context context, Hotspot hotspot, boolean manualConnect) {
        Intent i = new Intent(context, HotspotConnectionService.class);
        i.setAction("com.daltatec.metropolis.CONNECT_TO_HOTSPOT_ACTION");
        i.putExtra("EXTRA_HOTSPOT", hotspot);
        i.putExtra("EXTRA_MANUAL_CONNECT", manualConnect);
        context.startService(i);
    }

    @Override
    public void onCreate() {

        super.onCreate();

        LogUtils.logDebug(TAG, "HotspotConnectionService created");

        // The receiver registered below calls back into this service, so state and connector must
        // exist before registering.
        connectionState = ConnectionManager.getInstance();
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        wifiFilter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        wifiReceiver = new WifiStateReceiver(this);
        wifiConnector = new WifiConnector(this);

        registerReceiver(wifiReceiver, wifiFilter);
    }

    @Override
    public void onDestroy() {
        LogUtils.logDebug(TAG, "HotspotConnectionService destroyed");
        unregisterReceiver(wifiReceiver);
        super.onDestroy();
    }

    /**
     * Network id -1 means the device is not on any configured network, so nothing is done then;
     * otherwise the saved network is disabled before disconnecting and the shared current hotspot
     * is cleared.
     */
    private void disableCurrentNetwork() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null && wifiInfo.getNetworkId() != -1) {
            int networkId = wifiInfo.getNetworkId();
            wifiManager.disableNetwork(networkId);
            wifiManager.disconnect();
            ConnectionManager.getInstance().setCurrentHotspot(null);
        }
    }

    /**
     * Null for an idle, finished or hotspot-less request; because verifyAsync marks the request
     * finished, later broadcasts can no longer start a second verification for it.
     */
    private Hotspot getCurrentHotspot() {
        if (currentRequest == null || currentRequest.isFinished() || currentRequest.getHotspot() == null) {
            return null;
        }
        return currentRequest.getHotspot();
    }

    /**
     * Queued like a connect but with no hotspot, so reportError never posts anything for it.
     */
    public static void disconnect(Context context) {
        Intent i = new Intent(context, HotspotConnectionService.class);
        i.setAction("com.daltatec.metropolis.DISCONNECT_ACTION");
        context.startService(i);
    }

    /**
     * Empty actions and actions without a branch, such as NETWORK_IDS_CHANGED_ACTION, are ignored.
     */
    final void handleIntent(Intent intent) {

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {

            // Missing extras fall back to WIFI_STATE_UNKNOWN, which hits no case in
            // onWifiStateChanged's switch.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_UNKNOWN);
            int prevState = intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE,
                    WifiManager.WIFI_STATE_UNKNOWN);
            onWifiStateChanged(state, prevState);

        } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {

            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
            onNetworkStateChanged(networkInfo, wifiInfo);

        } else if (action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {

            SupplicantState supplicantState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);

            // The error code is only read when hasError is true, so the 0 default is never acted
            // on.
            boolean hasError = intent.hasExtra(WifiManager.EXTRA_SUPPLICANT_ERROR);
            int errorState = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0);
            onSupplicantStateChanged(supplicantState, hasError, errorState);

        } else if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {

            onScanResults();
        } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // A connectivity change only triggers the singleton's captive-portal check; no request
            // handling happens here.
            ConnectionManager.getInstance().checkCaptivePortal();
        }

    }

    /**
     * Runs on the broadcast thread; networkInfo is dereferenced without a null check.
     */
    private void onNetworkStateChanged(NetworkInfo networkInfo, WifiInfo wifiInfo) {
        // The enabled flag is written before the event is posted, so it already holds the new
        // value when subscribers receive it.
        connectionState.setEnabled(networkInfo.isConnected());
        EventBus.getDefault().post(new NetworkStateChangedEvent());

        if (connectionState.isEnabled()) {

            if (networkInfo.getDetailedState() == NetworkInfo.DetailedState.OBTAINING_IPADDR) {

                // still obtaining an IP address, nothing to verify yet
            } else {
                // verify the hotspot of the running request
                if (currentRequest != null && !currentRequest.hasStoppedAt()) {
                    // markStopped makes later network broadcasts skip this request until
                    // verifyHotspot clears the mark.
                    Hotspot currentHotspot = getCurrentHotspot();
                    if (currentHotspot != null) {
                        currentRequest.markStopped();
                        if (!ConnectivityChecker.isConnectedToHotspot(this, currentHotspot)) {
                            // another SSID is reported: verify in 5 s, once the SSID report has
                            // settled, without holding up the broadcast thread
                            new Handler(Looper.getMainLooper()).postDelayed(() -> verifyAsync(currentHotspot), 5000);
                        } else {
                            verifyAsync(currentHotspot);
                        }
                    }
                }
            }
            // Once connected, the detection notification is dismissed whether or not a request was
            // verified.
            ConnectionNotifier.dismissDetectionNotification(this);

        } else {
            // On any non-connected state only the auto-connect notification is dismissed.
            ConnectionNotifier.dismissAutoConnectNotification(this);
        }
    }

    private void onScanResults() {
        // From API 23, scan results need coarse location permission; without it the results are
        // not processed at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        List<ScanResult> scanResults = wifiManager.getScanResults();
        HotspotScanner.processScanResults(this, scanResults, false);
        // lastSeenAt is set when Wi-Fi came up with no results and a rescan was started; these
        // fresh results resume that request through processQueue.
        if (currentRequest != null && currentRequest.hasLastSeenAt()) {
            currentRequest.clearConnectedAt();
            processQueue();
        }

    }

    private void onSupplicantStateChanged(SupplicantState supplicantState, boolean hasError, int errorState) {
        // Supplicant events are only acted on while no network connection is up.
        if (connectionState.isEnabled()) {
            return;
        }

        // A non-null hotspot implies currentRequest is non-null, since getCurrentHotspot returns
        // null otherwise.
        if (hasError) {
            Hotspot hotspot = getCurrentHotspot();
            if (hotspot != null && !currentRequest.isAutoConnect()) {
                EventBus.getDefault().post(new TargetHolder(hotspot));
            }
            if (errorState == WifiManager.ERROR_AUTHENTICATING) {
                LogUtils.logError(TAG, "·        == ERROR_AUTHENTICATING !!!");
            }
        } else {
            if (supplicantState == SupplicantState.DISCONNECTED) {

            } else if (supplicantState == SupplicantState.COMPLETED) {

                // On COMPLETED the Wi-Fi info is published and verification starts only if the
                // reported network matches the request's hotspot.
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                EventBus.getDefault().post(new WifiInfoHolder(wifiInfo));
                ConnectionNotifier.dismissDetectionNotification(this);

                // supplicant has completed the authentication, lets
                // trig a verification of this hotspot
                Hotspot currentHotspot = getCurrentHotspot();
                if (currentHotspot != null) {
                    if (ConnectivityChecker.isConnectedToHotspot(this, currentHotspot)) {
                        verifyAsync(currentHotspot);
                    }
                }

            }
        }
    }

    private void onWifiStateChanged(int state, int prevState) {

        EventBus.getDefault().post(new NetworkStateChangedEvent());

        // The raw state is stored before the switch, so every state value, including unhandled
        // ones, reaches ConnectionManager.
        connectionState.setState(state);

        switch (state) {

            case WifiManager.WIFI_STATE_DISABLED:
            case WifiManager.WIFI_STATE_DISABLING:
                // Re-runs the queue so the current request either gets another attempt or is
                // dropped if past both time limits.
                processQueue();
                break;

            case WifiManager.WIFI_STATE_ENABLED:
                if (currentRequest != null) {
                    // Only requests that reached attemptConnect's scan step are resumed here.
                    if (currentRequest.hasScannedAt()) {
                        List<ScanResult> scanResults = wifiManager.getScanResults();
                        // Example: Wi-Fi turns on, a scanned request exists, and the result list
                        // is empty; the request is marked last-seen and a scan starts, and
                        // onScanResults resumes it when results arrive.
                        if (scanResults == null || scanResults.size() == 0) {
                            // no results although scanned before, scan again
                            currentRequest.markLastSeen();
                            wifiManager.startScan();
                        } else {
                            currentRequest.clearConnectedAt();
                            processQueue();
                        }
                    }
                }
                break;

            case WifiManager.WIFI_STATE_ENABLING:

                // ENABLING needs no action; the later ENABLED broadcast does the work.
                break;

        }

    }

    /**
     * Nothing is reported for automatic requests or for those without a hotspot, such as
     * disconnects.
     */
    private void reportError(ConnectionAttempt request, String msg) {
        if (!request.isAutoConnect() && request.getHotspot() != null) {
            EventBus.getDefault().post(new ConnectionFailedEvent(request.getHotspot(), msg, null));
        }
    }

    /**
     * Synchronized so that ending, promoting and starting a request happen as one step relative to
     * the other locked sections.
     */
    private synchronized void processQueue() {
        if (currentRequest != null) {

            // A stopped request has an attempt or verification in flight, so the queue leaves it
            // alone.
            if (currentRequest.hasStoppedAt()) {
                return;
            }

            // Example: first attempt at t=0 and last seen at t=30 s; at t=46 s it is kept because
            // 30 + 20 > 46, and at t=51 s both limits have passed and it is dropped.
            long stopTime = 20000;

            long maxTime = 45000;
            if (currentRequest.getFirstAttemptAt() + maxTime < System.currentTimeMillis()
                    && currentRequest.getLastSeenAt() + stopTime < System.currentTimeMillis()) {

                // A pending request supersedes the dropped one, so the failure event is only
                // posted when nothing is waiting and the request was manual.
                if (pendingRequest == null && currentRequest != null && !currentRequest.isAutoConnect()) {
                    EventBus.getDefault().post(new ConnectionFailedEvent(currentRequest.getHotspot(), getString(R.string.error_no_service), null));
                }
                setCurrentRequest(null);
            }
        }

        if (currentRequest == null) {
            // With currentRequest null this always succeeds, so the pending request, possibly
            // null, moves into the current slot and the pending slot is cleared.
            if (setCurrentRequest(pendingRequest)) {
                setPendingRequest(null);
            }
        }

        if (currentRequest == null && pendingRequest == null) {
            // nothing to do
            return;
        }

        // Runs off the calling thread, which may be the main thread or a broadcast handler; if a
        // second thread starts, it returns early once the request is marked stopped.
        new Thread(this::processCurrentRequest).start();
    }

    /**
     * Refuses to replace a request while it is marked stopped, which is why callers clear the mark
     * first; every accepted change also clears ConnectionManager's current hotspot.
     */
    private boolean setCurrentRequest(ConnectionAttempt request) {

        if (currentRequest != null && currentRequest.hasStoppedAt()) {
            return false;
        }

        currentRequest = request;
        ConnectionManager.getInstance().setCurrentHotspot(null);
        return true;
    }

    private synchronized void setPendingRequest(ConnectionAttempt request) {
        if (request == null) {
            pendingRequest = null;
            return;
        }

        // Duplicates are judged by ConnectionAttempt.equals against both slots.
        if (request.equals(currentRequest) || request.equals(pendingRequest)) {
            // no need to make this pending
            return;
        } else if (request.isAutoConnect() && pendingRequest != null && !pendingRequest.isAutoConnect()) {
            // never overwrite manual requests with automated
            return;
        } else {
            pendingRequest = request;
        }
    }

    /**
     * Runs on a thread from processQueue. The request is kept only when attemptConnect returned
     * true and nothing is pending; kept requests wait for broadcasts to call processQueue again.
     */
    void processCurrentRequest() {

        if (currentRequest == null) {
            processQueue();
            return;
        }

        if (currentRequest.hasStoppedAt()) {

            return;
        }

        boolean keepRequest = false;

        currentRequest.startAttempt();
        // Marked stopped before the blocking work so that processQueue and the broadcast handlers
        // skip this request meanwhile.
        currentRequest.markStopped();

        ConnectionAction action = currentRequest.getAction();
        switch (action) {

            case Connect:
                keepRequest = attemptConnect(currentRequest);
                break;

            case Disconnect:
                // Disconnect leaves keepRequest false, so the request is dropped right after.
                disableCurrentNetwork();
                break;

        }

        // Held while the request is read and updated, so a verification thread that the attempt
        // started cannot end the request in between.
        synchronized (this) {
            if (currentRequest != null) {
                // The stop mark must be cleared first, or setCurrentRequest below would refuse to
                // end the request.
                currentRequest.clearStoppedAt();
            }

            // A waiting request always wins: the current one is dropped and the queue moves on to
            // the pending one.
            if (pendingRequest != null || currentRequest == null || !keepRequest) {
                setCurrentRequest(null);
                processQueue();
                return;
            }

            currentRequest.markConnected();
            currentRequest.incrementAttemptCount();

            // Example: the tenth kept attempt raises the count to 10, so a "Connection timeout" is
            // reported for manual requests and the request ends.
            if (currentRequest.getAttemptCount() >= 10) {
                reportError(currentRequest, "Connection timeout");
                setCurrentRequest(null);
                processQueue();
            }
        }
    }

    /**
     * Returns true to keep the request for a later retry or for verification driven by broadcasts,
     * and false to end it.
     */
    private boolean attemptConnect(ConnectionAttempt request) {

        Hotspot hotspot = getCurrentHotspot();
        if (hotspot == null) {
            return false;
        }

        try {

            // Lookup key is the lowercased BSSID when the id is 0, otherwise the id in decimal;
            // for example, id 42 gives "42".
            Hotspot scannedHotspot = HotspotScanner.findHotspot(hotspot.getId() == 0 ? hotspot.getBssid().toLowerCase() : hotspot.getId() + "");
            // Recorded even when the hotspot is not found, so onWifiStateChanged can resume the
            // request when Wi-Fi comes back.
            request.markScanned();
            ScanResult scanResult = null;
            if (scannedHotspot != null) {
                scanResult = scannedHotspot.getScanResult();
            }

            // If the hotspot is not in the scan results, execution falls to the final return true,
            // and the request waits for the next scan.
            if (scanResult != null) {

                // A configured network the device is already on only needs verification, not a new
                // connection.
                if (NetworkUtils.isConfigured(scanResult)) {
                    if (ConnectivityChecker.isConnectedToHotspot(this, hotspot)) {
                        // already connected to it, only verify it
                        verifyAsync(hotspot);
                        return true;
                    }
                }

                // Success is decided later, when supplicant or network broadcasts for this hotspot
                // call verifyAsync.
                wifiConnector.connect(hotspot);

                return true;
            }

        } catch (WifiDissabledException ex) {
            // wifi is disabled, enable it
            wifiManager.setWifiEnabled(true);
            // Kept, so the WIFI_STATE_ENABLED broadcast can continue the request.
            return true;
        } catch (HotspotAlreadyConnectedException ex) {
            // Already connected: manual requests get a TargetContainer event and the detection
            // notification is dismissed, and the request ends.
            if (!request.isAutoConnect()) {
                if (!request.isAutoConnect()) {
                    EventBus.getDefault().post(new TargetContainer(hotspot));
                }
                ConnectionNotifier.dismissDetectionNotification(this);

            }
            return false;
        } catch (HostpotNotReachableException ex) {

            LogUtils.logException("HotspotConnectionService", ex.getMessage(), ex);
            // Ends only if the hotspot was never seen; during a rescan it is kept and the final
            // return true applies.
            if (!request.hasLastSeenAt()) {
                if (!request.isAutoConnect()) {
                    EventBus.getDefault().post(new ConnectionFailedEvent(hotspot, getString(R.string.map_verify_could_not_verify), null));
                }
                return false;
            }
        } catch (HotspotEmptyPasswordException ex) {

            LogUtils.logException("HotspotConnectionService", ex.getMessage(), ex);
            if (!request.isAutoConnect()) {
                EventBus.getDefault().post(new TargetHolder(hotspot));
            }
            return false;
        } catch (ConnectException ex) {

            // Any other ConnectException is reported to manual requests with its message, and the
            // request ends.
            LogUtils.logException("HotspotConnectionService", ex.getMessage(), ex);
            reportError(request, ex.getMessage());

            return false;
        } catch (UnsupportedEncodingException e) {

            // Only logged; the request is kept by the final return true.
            LogUtils.logException(HotspotConnectionService.class.getSimpleName(), e.getMessage(), e);

        }

        return true;
    }

    /**
     * Runs on a worker thread started by verifyAsync; ends the current request whatever the
     * outcome and advances the queue. Assumes currentRequest is still set for the non-captive
     * branches.
     */
    void verifyHotspot(Hotspot hotspot) {
        LogUtils.logDebug(TAG, "verifyHotspot");
        InternetStatus status = new WifiConnector(this).verifyHotspot(hotspot);
        LogUtils.logDebug(TAG, "result = " + status);
        switch (status) {
            case CAPTIVE:
                LogUtils.logDebug(TAG, "Captive detected, hotspotID = " + hotspot.getId());
                // The captive portal screen opens only for hotspots with a positive id and ACTIVE
                // status; any other hotspot gets a TargetContainer event instead.
                if (hotspot.getId() > 0 && hotspot.getStatus() == HotspotStatus.ACTIVE) {
                    Intent intent = new Intent(this, CaptivePortalActivity.class);
                    // Required because the activity is started from a Service context, which has
                    // no task of its own.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("CONNECTION_TYPE", hotspot.getConnectionType())
                            .putExtra("SSID", hotspot.getSsid());
                    startActivity(intent);
                } else {
                    EventBus.getDefault().post(new TargetContainer(hotspot));
                }
                break;
            case INTERNET:
                ConnectionManager.getInstance().checkCaptivePortal();
                EventBus.getDefault().post(new WifiInfoHolder(connectionState.getWifiInfo()));
                if (!currentRequest.isAutoConnect()) {
                    EventBus.getDefault().post(new TargetContainer(hotspot));
                }
                ConnectionNotifier.showAutoConnectSuccessNotification(this, hotspot);
                ConnectionNotifier.dismissDetectionNotification(this);
                break;
            // Every status other than CAPTIVE and INTERNET counts as a failed verification.
            default:
                LogUtils.logDebug(TAG, "verification failed");
                if (!currentRequest.isAutoConnect()) {
                    EventBus.getDefault().post(new ConnectionFailedEvent(hotspot, "Failed to connect to the internet", null));
                }
        }

        synchronized (this) {
            // Cleared before setCurrentRequest, which would otherwise refuse to drop a stopped
            // request.
            currentRequest.clearStoppedAt();
            setCurrentRequest(null);
            processQueue();
        }
    }

    /**
     * markFinished runs under the lock before the thread starts, so getCurrentHotspot returns null
     * from then on and no second verification begins for this request.
     */
    private synchronized void verifyAsync(Hotspot hotspot) {
        currentRequest.markFinished();
        new Thread(() -> verifyHotspot(hotspot)).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, as when a sticky service is restarted, carries no request and is ignored.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {

            String action = intent.getAction();

            if ("com.daltatec.metropolis.CONNECT_TO_HOTSPOT_ACTION".equals(action) && intent.hasExtra("EXTRA_HOTSPOT")) {

                final Hotspot hotspot = intent.getParcelableExtra("EXTRA_HOTSPOT");
                // A missing manual flag counts as manual.
                final boolean manual = intent.getBooleanExtra("EXTRA_MANUAL_CONNECT", true);

                setPendingRequest(new ConnectionAttempt(ConnectionAction.Connect, hotspot, !manual));

            } else if ("com.daltatec.metropolis.DISCONNECT_ACTION".equals(action)) {

                setPendingRequest(new ConnectionAttempt(ConnectionAction.Disconnect, null));
            }

            // Runs after any intent with a non-empty action, so an unknown action still advances
            // the queue.
            processQueue();
        }

        // Sticky, so the system restarts the service with a null intent after killing it.
        return Service.START_STICKY;
    }
}
