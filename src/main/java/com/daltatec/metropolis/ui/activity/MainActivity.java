/*
 * Hosts the hotspot screen and drives the startup path for location and WiFi scanning. onCreate
 * either asks for missing runtime permissions (Android 6 and later) or builds and connects the
 * shared Google API client; the permission-result path then builds and connects it too. Once
 * connected, onConnected starts the location and connection services and checks location settings.
 * That check either starts scanning or opens a settings dialog whose answer returns through
 * onActivityResult. The activity also acts as the presenter's view, showing dialogs, toasts and
 * connection state, and requests a voucher when none is stored. The static client and keep-alive
 * flag are shared by every instance.
 */
package com.daltatec.metropolis.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.daltatec.metropolis.BuildConfig;
import com.daltatec.metropolis.R;
import com.daltatec.metropolis.api.ApiClient;
import com.daltatec.metropolis.connection.ConnectionNotifier;
import com.daltatec.metropolis.connection.HotspotUiHelper;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.User;
import com.daltatec.metropolis.f.UserPreferences;
import com.daltatec.metropolis.services.ConnectionManager;
import com.daltatec.metropolis.services.HotspotConnectionService;
import com.daltatec.metropolis.services.HotspotScanner;
import com.daltatec.metropolis.services.LocationService;
import com.daltatec.metropolis.ui.dialog.ChangePasswordDialog;
import com.daltatec.metropolis.ui.dialog.ConfirmDialog;
import com.daltatec.metropolis.ui.dialog.ConfirmDialogBuilder;
import com.daltatec.metropolis.ui.dialog.PasswordChangeListener;
import com.daltatec.metropolis.ui.presenter.ConnectionStatusView;
import com.daltatec.metropolis.ui.presenter.HotspotPresenter;
import com.daltatec.metropolis.ui.presenter.HotspotView;
import com.renlenix.utils.EncodingUtils;
import com.renlenix.utils.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.renlenix.utils.LogUtils.logDebug;
import static com.renlenix.utils.LogUtils.logDebugForObject;
import static com.renlenix.utils.LogUtils.logException;

public class MainActivity extends FragmentHostActivity implements HotspotView, PasswordChangeListener,
    ConnectionActivity, WifiStatusActivity,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

    /**
     * Obtained from HotspotPresenter.getInstance(). It is attached in onCreate, released in
     * onPause, refreshed in onResume and unregistered from the event bus in onDestroy.
     */
    private HotspotPresenter presenter;

    /**
     * True while a Play services resolution is running, or after an unresolvable failure was
     * shown. onConnectionFailed does nothing while it is set, and only a
     * REQUEST_CODE_RESOLVE_ERROR result clears it.
     */
    private boolean resolvingError = false;

    private static final int REQUEST_CODE_RESOLVE_ERROR = 1001;

    /**
     * 6700 is passed to the location settings resolution dialog; for both 6700 and 6600,
     * onActivityResult starts a scan on RESULT_OK.
     */
    private static final int REQUEST_ALLOW_LOCATION = 6700;
    private static final int REQUEST_ALLOW_WIFI     = 6600;

    /**
     * Static, so one client is shared across activity instances and outlives them. It stays null
     * if Play services was never available when initGoogleApiClient ran, which is why callers
     * check for null before connecting.
     */
    public static GoogleApiClient googleApiClient;
    /**
     * When true, showConnectionFailure and onStop skip HotspotScanner.enableScanning. Other
     * classes in this package can set it through setKeepServicesAlive.
     */
    private static boolean keepServicesAlive = false;

    static void setKeepServicesAlive(boolean keepServicesAlive) {
        MainActivity.keepServicesAlive = keepServicesAlive;
    }

    /**
     * Builds the client at most once, with this activity as both connection and failure listener
     * and the location API added. It does not connect, so callers must call connect afterwards.
     * Any availability code other than SUCCESS leaves the client untouched and posts the Play
     * services error notification instead.
     */
    private void initGoogleApiClient() {
        final GoogleApiAvailability apiInstance = GoogleApiAvailability.getInstance();
        int result = apiInstance.isGooglePlayServicesAvailable(this);
        switch (result) {
            case ConnectionResult.SUCCESS:
                if (googleApiClient == null) {
                    googleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();
                }
                break;

            default:
                // Google Play services is not available. Alert if possible.
                apiInstance.showErrorNotification(this, result);
                break;
        }
    }

    /**
     * Only ACTION_CONNECTION_DETECTED is handled; a null intent or null action returns at once,
     * and the action is logged before dispatch.
     */
    private void handleIntent(Intent intent) {
        if(intent == null || intent.getAction() == null) {
            return;
        }
        logDebugForObject(this, "handleIntent " + intent.getAction());
        switch (intent.getAction()) {
            case "ACTION_CONNECTION_DETECTED":
                Hotspot network = null;

                // The extra must be present and be a Hotspot parcelable. A null value or any other
                // type leaves network null, and the intent is dropped without showing anything.
                if (intent.hasExtra("EXTRA_HOTSPOT")) {
                    Parcelable parcelable = intent.getParcelableExtra("EXTRA_HOTSPOT");
                    if(parcelable == null)
                        break;

                    if (parcelable instanceof Hotspot)
                        network = (Hotspot) parcelable;
                }

                if (network == null)
                    break;

                // Takes the same path as a tap on a hotspot: it is handed to
                // HotspotUiHelper.handleClick.
                this.showSelectedNetwork(network);
                break;
        }
    }

    /**
     * Yes/No confirmation whose answers go to AutoWifiDialogListener; onCreate shows it when
     * arriving from the tutorial.
     */
    private void showAutoWifiDialog() {
        final ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder();
        final ConfirmDialog dialog = dialogBuilder.setMessageRes(R.string.account_auto_wifi_dialog_message)
                .setPositiveRes(R.string.value_yes)
                .setNegativeRes(R.string.value_no)
                .build();

        dialog.setListener(new AutoWifiDialogListener(this));
        showFragmentDialog(dialog);
    }

    /**
     * Skipped while finishing, so no dialog is added to a closing activity.
     * commitAllowingStateLoss lets the dialog be added even after state was saved, but then it is
     * not restored if the activity is recreated.
     */
    private void showConnectionDialog(Hotspot network) {
        if (isFinishing()) return;
        ChangePasswordDialog dialog = ChangePasswordDialog.newInstance(network);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialog, ChangePasswordDialog.TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onCancelled() {

    }

    /**
     * Stores the new password on the hotspot in xorEncode form before selecting it. If encoding
     * throws UnsupportedEncodingException, the password is set to null and the network is still
     * passed to the presenter.
     */
    @Override
    public void onPasswordChanged(String newPassword, Hotspot selectedNetwork) {

        try {
            selectedNetwork.setPassword(EncodingUtils.xorEncode(newPassword));
        } catch (UnsupportedEncodingException ex) {
            selectedNetwork.setPassword(null);
        }
        presenter.selectNetwork(selectedNetwork);
    }

    @Override
    public void showNoNetworks() {

    }

    @Override
    public void showChangePasswordDialog(Hotspot network) {
        showConnectionDialog(network);
    }

    @Override
    public void showSelectedNetwork(Hotspot network) {
        HotspotUiHelper.handleClick(this, network);
    }

    /**
     * Re-enables scanning unless services are kept alive, then shows the message as a long toast.
     * If the visible fragment shows connection status and ConnectionManager still reports a
     * connected hotspot, that fragment is updated with it.
     */
    @Override
    public void showConnectionFailure(Hotspot failedHotSpot, String message) {

        if( !keepServicesAlive ) HotspotScanner.enableScanning();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();

        if (currentFragment instanceof ConnectionStatusView && ConnectionManager.getInstance().hasConnectedHotspot()) {
            final ConnectionStatusView csv = (ConnectionStatusView) this.currentFragment;
            final ConnectionManager cm = ConnectionManager.getInstance();
            csv.onHotspotConnected(cm.findConnectedHotspot());
        }

    }

    public ActionBar getTitleBar() {
        return getSupportActionBar();
    }

    @Override
    public void showConnectedSsid(String ssid) {
        // The connected SSID goes in the action bar subtitle.
        getTitleBar().setSubtitle(ssid);
    }

    /**
     * The drawer's WiFi switch stands for the banner: off while WiFi is off, on otherwise.
     */
    @Override
    public void showWifiOffBanner() {
        showWifiDisconnected();
    }

    @Override
    public void hideWifiOffBanner() {
        showWifiConnected();
    }

    @SuppressWarnings("deprecation")
    void enableWifi() {
        NetworkUtils.enableWifi(this);
    }

    @Override
    public void showConnectionCompleted(Hotspot connectedHotspot) {

        // Refreshes the status fragment from ConnectionManager's connected hotspot, not from the
        // argument, and only when the manager reports one.
        if (currentFragment instanceof ConnectionStatusView && ConnectionManager.getInstance().hasConnectedHotspot()) {
            final ConnectionStatusView csv = (ConnectionStatusView) this.currentFragment;
            final ConnectionManager cm = ConnectionManager.getInstance();
            csv.onHotspotConnected(cm.findConnectedHotspot());
        }

        // Requests a voucher after a connection if none is stored yet. Results go to
        // VoucherCallback, unlike the LoggingVoucherCallback used in onCreate.
        if( !UserPreferences.hasVoucher(this) ) {
            ApiClient apiClient = new ApiClient();
            apiClient.getAnonymousService().requestVoucher(new VoucherCallback(this));
        }

    }

    /**
     * Receives the result of the location settings check started in onConnected.
     */
    void handleLocationSettingsResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied. The client can initialize location
                // requests here.
                if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                } else {
                    // Reached below API 23, or when fine or coarse location is granted. It starts
                    // LocationService, a hotspot scan and HotspotConnectionService.
                    LocationService.start(this);
                    HotspotScanner.startScan(this);
                    Intent serviceIntent = new Intent(this, HotspotConnectionService.class);

                    startService(serviceIntent);
                }
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // The user's answer returns to onActivityResult with REQUEST_ALLOW_LOCATION,
                    // which starts a scan on RESULT_OK.
                    status.startResolutionForResult(this, REQUEST_ALLOW_LOCATION);
                } catch (IntentSender.SendIntentException e) {
                    logException(TAG, e.getMessage(), e);
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have no way
                // to fix the settings so we won't show the dialog.
                logDebug(TAG, "Location settings are not satisfied and cannot be fixed");
                // Shown to the user as well as logged, since no dialog can change these settings.
                showMessage("Location settings are not satisfied and cannot be fixed");
                break;
        }
    }

    /**
     * Handles results from dialogs started with this activity's request codes; other codes only
     * reach the superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case REQUEST_ALLOW_LOCATION:
                if(resultCode == RESULT_OK)
                    HotspotScanner.startScan(this);
                break;

            case REQUEST_ALLOW_WIFI:
                if(resultCode == RESULT_OK)
                    HotspotScanner.startScan(this);
                break;

            case REQUEST_CODE_RESOLVE_ERROR:
                // Cleared whatever the result, so a later failure can start a new resolution.
                resolvingError = false;
                // Reconnects only on success and only if the client is idle. This code is only
                // issued from onConnectionFailed, which runs on an existing client.
                if(resultCode == RESULT_OK && !googleApiClient.isConnecting() && !googleApiClient.isConnected())
                    googleApiClient.connect();
                break;
        }
    }

    //region GoogleApiClient.ConnectionCallbacks
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // Runs once the Play services client connects: the services start at once, then a location
        // settings check is made.
        LocationService.start(this);

        Intent serviceIntent = new Intent(this, HotspotConnectionService.class);
        startService(serviceIntent);

        // Describes the location needs for the settings check: updates every 5 s (5 * 1000 ms), no
        // faster than every 2 s.
        LocationRequest locationRequest = new LocationRequest();

        locationRequest.setInterval(5 * 1000);
        locationRequest.setFastestInterval(2 * 1000);
        int locPriority;
        int smallestDisplacement;

        // The explorer flavor asks for high accuracy and a 2 m smallest displacement; every other
        // flavor uses balanced power and 5 m.
        if ("explorer".equals(BuildConfig.FLAVOR)) {
            locPriority = LocationRequest.PRIORITY_HIGH_ACCURACY;
            smallestDisplacement = 2;
        } else {
            locPriority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
            smallestDisplacement = 5;
        }
        locationRequest.setPriority(locPriority);
        locationRequest.setSmallestDisplacement(smallestDisplacement);

        LocationSettingsRequest.Builder locationSettingsBuilder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        final PendingResult<LocationSettingsResult> pendingSettings = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, locationSettingsBuilder.build());
        // The check completes later and hands its result to handleLocationSettingsResult.
        pendingSettings.setResultCallback(settingsResult -> handleLocationSettingsResult(settingsResult));
    }

    @Override
    public void onConnectionSuspended(int i) {

    }
    //endregion

    //region GoogleApiClient.OnConnectionFailedListener
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {

        logDebug(TAG, "Location Callback.onConnectionFailed");

        // Ignored while a resolution is running or after an unresolvable error was shown.
        if(!resolvingError) {
            if(result.hasResolution()) {
                try {
                    // Set before launching, so a second failure during the dialog does not launch
                    // another one.
                    resolvingError = true;
                    result.startResolutionForResult(this, REQUEST_CODE_RESOLVE_ERROR);
                } catch(IntentSender.SendIntentException sie) {

                    // If the resolution intent cannot be sent, a plain reconnect is tried. The
                    // flag stays true, so a further failure is not reported.
                    googleApiClient.connect();

                }
            } else {
                String errorMessage;
                // Example: an update-required code gives the fixed update message, while any other
                // code, say 8, gives "Error 8 while initializing Location Service.".
                switch(result.getErrorCode()) {
                    case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                        errorMessage = "Google Play Services needs to be updated.";
                        break;

                    default:
                        errorMessage = String.format(Locale.getDefault(),
                            "Error %d while initializing Location Service.",
                            result.getErrorCode());
                        break;
                }
                showMessage(errorMessage);
                // Set after showing, so each activity instance shows at most one such message
                // unless a resolution result clears the flag.
                resolvingError = true;
            }
        }
    }
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Request permissions on Android 6
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Collects the listed permissions that are not yet granted. On M and later the client
            // is built here only when none are missing; otherwise onRequestPermissionsResult
            // builds it after the user answers.
            final List<String> permissions = new ArrayList<>();
            // Access network state permission
            if(ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED){
                permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
            }

            // Access wifi state permission
            if(ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
            }

            // Change wifi state permission
            if(ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CHANGE_WIFI_STATE);
            }

            // Coarse location permission
            if(ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            // Wake lock permission
            if(ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WAKE_LOCK);
            }

            // Receives the list before any request is made, even when it is empty.
            onMissingPermissions(permissions);

            if(!permissions.isEmpty()) {

                String[] permissionItems = new String[permissions.size()];
                permissions.toArray(permissionItems);
                // Request code 10 is not checked in onRequestPermissionsResult, which builds and
                // connects for any result.
                ActivityCompat.requestPermissions(this, permissionItems, 10);

            } else {

                initGoogleApiClient();

                // Connects only an idle client, since the static client may already be connected
                // from an earlier instance.
                if(googleApiClient != null && !googleApiClient.isConnecting() && !googleApiClient.isConnected()) {
                    googleApiClient.connect();
                }
            }
        } else {

            initGoogleApiClient();

            if(googleApiClient != null && !googleApiClient.isConnecting() && !googleApiClient.isConnected()) {
                googleApiClient.connect();
            }
        }

        // The shared presenter takes this activity as its view.
        presenter = HotspotPresenter.getInstance();
        presenter.attach(this);
        User currentUser = User.getCurrent(this);
        // WiFi is switched on in a background thread when it is off and there is either no current
        // user or a verified one. An unverified user leaves it off.
        if (!NetworkUtils.isWifiEnabled(this) && (currentUser == null || currentUser.isVerified()) )
            new Thread(() -> enableWifi()).start();

        Intent intent = getIntent();
        if(intent != null && getIntent().hasExtra("INTENT_EXTRA_FROM_TUTORIAL")) {
            showAutoWifiDialog();

            // Removing the extra keeps the tutorial dialog from showing again for this same
            // intent.
            getIntent().removeExtra("INTENT_EXTRA_FROM_TUTORIAL");
        }

        if( !UserPreferences.hasVoucher(this) ) {
            ApiClient apiClient = new ApiClient();
            // Requested at start whenever no voucher is stored, with LoggingVoucherCallback
            // receiving the result.
            apiClient.getAnonymousService().requestVoucher(new LoggingVoucherCallback(this));
        }

        // Handles the launch intent; later intents arrive through onNewIntent.
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Each screen's presenter registers itself when made, so it goes with the screen.
        EventBus.getDefault().unregister(presenter);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent before it is handled.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        // While paused, connection notifications are enabled again and the presenter is released;
        // onResume reverses the notification setting.
        ConnectionNotifier.enableNotifications();
        presenter.release();
        super.onPause();
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Check google api client
        initGoogleApiClient();

        if(googleApiClient != null && !googleApiClient.isConnecting() && !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume enables scanning, refreshes networks, suppresses connection notifications
        // and dismisses any already shown.
        HotspotScanner.enableScanning();
        presenter.refreshNetworks();

        ConnectionNotifier.disableNotifications();
        ConnectionNotifier.dismissAllNotifications(this);
    }

    @Override
    protected void onStop() {
        // Unless services are kept alive, scanning is enabled as the activity stops.
        if( !keepServicesAlive ) HotspotScanner.enableScanning();
        super.onStop();
    }
}
