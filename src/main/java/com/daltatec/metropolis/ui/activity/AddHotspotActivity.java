/*
 * Walks one scanned Wi-Fi network through being added. The BSSID extra picks a Hotspot from
 * HotspotScanner, and a form fragment collects the password, comments, name and privacy setting.
 * The presenter then connects to the network and reports back through the HotspotView callbacks,
 * which set the fragment's progress text. A connection that matches this hotspot starts a
 * reachability task. Location updates fill in coordinates and address fields by reverse geocoding,
 * and saveWhenLocated waits for them before submitting through the API. The hotspot is kept across
 * recreation in the saved state bundle, and the fragment is found again by its tag.
 */
package com.daltatec.metropolis.ui.activity;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.LocationSource;
import com.daltatec.metropolis.R;
import com.daltatec.metropolis.api.ApiClient;
import com.daltatec.metropolis.api.MetropolisService;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.Option;
import com.daltatec.metropolis.domain.User;
import com.daltatec.metropolis.domain.jsonEntities.AddHotspot;
import com.daltatec.metropolis.connection.ConnectivityChecker;
import com.daltatec.metropolis.services.HotspotScanner;
import com.daltatec.metropolis.services.LocationService;
import com.daltatec.metropolis.ui.fragment.AddHotspotFormFragment;
import com.daltatec.metropolis.ui.fragment.AddHotspotFormFragmentListener;
import com.daltatec.metropolis.ui.presenter.HotspotPresenter;
import com.daltatec.metropolis.ui.presenter.HotspotView;
import com.renlenix.utils.LogUtils;
import com.renlenix.utils.NetworkUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

public class AddHotspotActivity extends AnalyticsActivity implements HotspotView, LocationSource.OnLocationChangedListener, AddHotspotFormFragmentListener {

    public String logTag = AddHotspotActivity.class.getSimpleName();
    boolean captive = false;
    AddHotspotFormFragment hotspotFragment;
    /**
     * The network being added, set once in onCreate or restored from state, then changed by the
     * form and location callbacks before it is submitted.
     */
    Hotspot hotspot;
    private HotspotPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taken from HotspotPresenter.getInstance and attached so that its view callbacks reach
        // this screen.
        presenter = HotspotPresenter.getInstance();
        presenter.attach(this);

        setContentView(R.layout.activity_for_fragment);
        setupToolbar("");

        // A fresh start resolves the hotspot from the intent. After recreation, the hotspot comes
        // from saved state and the fragment already added is looked up by tag, so the fragment is
        // not added a second time.
        if (savedInstanceState == null) {
            if (getIntent() != null && getIntent().hasExtra("com.renlenix.EXTRA_BSSID")) {
                hotspot = HotspotScanner.findHotspot(getIntent().getStringExtra("com.renlenix.EXTRA_BSSID").toLowerCase());
            }

            // With no extra or no scanned match there is nothing to add, so the screen closes. The
            // return keeps showHotspotFragment from reading a null hotspot.
            if (hotspot == null) {
                finish();
                return;
            }

            showHotspotFragment();

        } else {
            hotspot = savedInstanceState.getParcelable("hotspotToAdd");
            hotspotFragment = (AddHotspotFormFragment) getSupportFragmentManager().findFragmentByTag("addHotspotFragment");
        }


        // Enable Wifi
        if (!NetworkUtils.isWifiEnabled(this)) {
            NetworkUtils.setWifiEnabled(true, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning is switched off while this screen is in front, and services are kept alive
        // until onStop clears the flag again.
        HotspotScanner.disableScanning();
        MainActivity.setKeepServicesAlive(true);
    }

    @Override
    protected void onPause() {
        // Drops the location listener that saveWhenLocated may have registered, so updates are not
        // delivered while the screen is paused.
        LocationService.removeListener(this);
        super.onPause();
    }

    @Override
    protected void setupToolbar(String title) {
        super.setupToolbar(title);
        getToolbar().setBackgroundResource(R.color.orange_metropolis);
    }

    @Override
    protected void onStop() {
        MainActivity.setKeepServicesAlive(false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The presenter registered itself when made, so it goes with this screen.
        EventBus.getDefault().unregister(presenter);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The hotspot, with any form or location edits made so far, is stored under this key and
        // read back in onCreate.
        outState.putParcelable("hotspotToAdd", hotspot);
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds an API service for the current user and sends the hotspot with the chosen options.
     * The reply goes to an AddHotspotCallback bound to this activity.
     */
    final void submitHotspot(List<Option> options) {
        User user = User.getCurrent(this);
        MetropolisService metropolisService = new ApiClient().getService(user);
        metropolisService.createHotspotWithBssid(new AddHotspot(hotspot, true, options), new AddHotspotCallback(this));
    }

    private void showHotspotFragment() {
        // Reuses a fragment restored from state if there is one. The tag given to replace is what
        // lets onCreate find it after recreation.
        if (hotspotFragment == null) {
            hotspotFragment = AddHotspotFormFragment.newInstance(hotspot.getBssid());
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, hotspotFragment, "addHotspotFragment")
                .commit();
    }

    /**
     * A hotspot at exactly latitude 0 and longitude 0 counts as not yet located. In that case it
     * registers for location updates and starts a LocationWaitTimer (10000L, 1000L) that holds the
     * options. Any other position submits at once.
     */
    void saveWhenLocated(List<Option> options) {
        if (hotspot.getLatitude() == 0 && hotspot.getLongitude() == 0) {
            LocationService.addListener(this);
            new LocationWaitTimer(this, 10000L, 1000L, options).start();
        } else {
            hotspotFragment.setProgressText("Adding hotspot...");
            submitHotspot(options);
        }
    }

    @Override
    public void showNoNetworks() {

    }

    @Override
    public void showSelectedNetwork(Hotspot network) {

    }



    /**
     * On a rejected password, progress shows an error text and the fragment asks for a new
     * password for that network.
     */
    @Override
    public void showChangePasswordDialog(Hotspot network) {
        hotspotFragment.showProgress(true);
        hotspotFragment.setProgressText("Invalid Password !");
        hotspotFragment.showPasswordError(network);
    }

    @Override
    public void showConnectionCompleted(Hotspot network) {
        hotspotFragment.setProgressText("Connected !");

        // Because && binds tighter than ||, this reads as (a non-empty BSSID that contains the
        // connected one, case-insensitively) or (equal SSIDs). For example, a hotspot BSSID
        // "AA:BB" matches a network "aa:bb", and any network with the same SSID matches even when
        // the BSSIDs differ.
        if (!TextUtils.isEmpty(hotspot.getBssid()) && hotspot.getBssid().toLowerCase().contains(network.getBssid().toLowerCase()) || hotspot.getSsid().equals(network.getSsid())) {
            // Only a connection to this hotspot triggers the reachability check.
            new HotspotReachabilityTask(this, network).execute(new Void[0]);
        }
    }

    @Override
    public void showConnectionFailure(Hotspot network, String errorCode) {
        hotspotFragment.showProgress(true);
        hotspotFragment.setProgressText("Connection Failed !\n" + errorCode);
    }

    @Override
    public void onHotspotSubmitted(String password, String comments, String name, boolean isPrivate) {
        // Runs when the form is submitted. An empty field leaves the earlier value on the hotspot,
        // but the privacy flag is always overwritten.
        HotspotScanner.disableScanning();

        if (hotspot == null) {
            return;
        }

        if (!TextUtils.isEmpty(password)) {
            hotspot.setPassword(password);
        }
        if (!TextUtils.isEmpty(comments)) {
            hotspot.setComments(comments);
        }
        if (!TextUtils.isEmpty(name)) {
            hotspot.setLocationName(name);
        }
        hotspot.setPrivate(isPrivate);

        hotspotFragment.showProgress(false);
        hotspotFragment.setProgressText("Connecting ...");


        // An open network that is already joined needs no connection, so the success path runs
        // directly. Every other case goes through the presenter, which answers through the
        // HotspotView callbacks.
        if (hotspot.getScanResult() != null && NetworkUtils.isOpenNetwork(hotspot.getScanResult())) {
            if (ConnectivityChecker.isConnectedToHotspot(this, hotspot)) {
                showConnectionCompleted(hotspot);
                return;
            }
        }

        presenter.selectNetwork(hotspot);

    }

    /**
     * A null location keeps the fragment's location progress visible and asks the user to enable
     * location. Coordinates and address fields are set only when the geocoder returns at least one
     * address. An IOException is logged and leaves the hotspot unchanged, so a hotspot at 0,0
     * stays unlocated.
     */
    public void onLocationReceived(Location location) {
        if (hotspotFragment != null) {
            hotspotFragment.setLocationProgressVisibility(location == null ? View.VISIBLE : View.INVISIBLE);
        }

        if (location == null) {
            Toast.makeText(this, R.string.enable_location, Toast.LENGTH_SHORT).show();
            return;
        }

        Geocoder gcd = new Geocoder(this, Locale.getDefault());
        try {
            // A maxResults of 1 means only the first match is used.
            List<Address> addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                hotspot.setLatitude(location.getLatitude());
                hotspot.setLongitude(location.getLongitude());
                hotspot.setCity(addresses.get(0).getLocality());
                hotspot.setCountry(addresses.get(0).getCountryName());
                hotspot.setAddress(addresses.get(0).getAddressLine(0));
                hotspot.setZipCode(addresses.get(0).getPostalCode());
            }
        } catch (IOException e) {
            LogUtils.logException(logTag, e.getMessage(), e);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The hotspot fields are updated before the fragment's location text is refreshed.
        onLocationReceived(location);
        hotspotFragment.updateLocationText();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
