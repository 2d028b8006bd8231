/*
 * Hosts the hotspot map, a collapsible info panel for the selected marker, a place search in the
 * options menu and the same connection-status and speed callbacks as ConnectionStatusFragment.
 * onCreateView wraps the map view from the superclass in its own layout, onViewCreated starts a
 * speed test and requests the map, and onMapReady centres it and registers the camera, click and
 * marker listeners. Each time the camera settles at zoom 10 or more, hotspots in the visible
 * bounds are read from the local database into markers and a download is started whose listener
 * gets the same bounds and map. markersById and selectedMarker are the shared marker state that
 * updateMarkers, onMarkerClicked and the panel methods keep in step.
 */
package com.daltatec.metropolis.ui.fragment;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.daltatec.metropolis.R;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.HotspotStatus;
import com.daltatec.metropolis.domain.database.MainDatabaseHelper;
import com.daltatec.metropolis.connection.HotspotUiHelper;
import com.daltatec.metropolis.connection.MarkerIcons;
import com.daltatec.metropolis.services.HotspotDownloadService;
import com.daltatec.metropolis.services.LocationService;
import com.daltatec.metropolis.ui.activity.ConnectionActivity;
import com.daltatec.metropolis.ui.activity.MainActivity;
import com.daltatec.metropolis.ui.adapter.SearchAdapter;
import com.daltatec.metropolis.ui.presenter.ConnectionStatusPresenter;
import com.daltatec.metropolis.ui.presenter.ConnectionStatusView;
import com.daltatec.metropolis.ui.widgets.ButtonFont;
import com.daltatec.metropolis.ui.widgets.TextViewFont;
import com.renlenix.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MapFragment extends SupportMapFragment implements OnMapReadyCallback, ConnectionStatusView {
    /**
     * Same singleton lifecycle as in ConnectionStatusFragment: fetched once, re-attached on each
     * resume, stopped on pause.
     */
    private ConnectionStatusPresenter presenter;

    /**
     * Latest speed-test task; checked on manual refresh and cancelled when a hotspot connects.
     */
    private AsyncTask<Void, Void, Long> loadTask;

    /*
     * Hotspot Info Panel
     */
    private LinearLayout hotspotInfoLayout;
    private RelativeLayout headerLayout;
    private RelativeLayout contentLayout;


    /*
     * Hotspot Info Panel
     */
    private TextView ssidText;
    private TextView statusText;
    private TextView navigationText;
    private TextView locationNameText;
    private TextView landmarkText;
    private TextView addressText;
    private ButtonFont connectButton;
    private TextViewFont secondConnectButton;


    /*
     * Connection status bar
     */
    TextViewFont connSpeedText;
    private TextViewFont connStatusText;

    /*
     * Marker storage
     */
    private Marker selectedMarker;
    /**
     * One marker per hotspot id, so a hotspot already on the map is never added twice;
     * updateMarkers adds to and prunes this map.
     */
    private Map<Long, Marker> markersById = new ConcurrentHashMap<>();

    // */*/ Menu /*/*/
    SearchView searchView;
    SearchAdapter adapter;


    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the options menu callback below is never invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This screen shows the add-hotspot action and hides the map action; WifiListFragment does
        // the opposite.
        inflater.inflate(R.menu.map_menu, menu);
        final MenuItem item = menu.findItem(R.id.search);


        MenuItem add = menu.findItem(R.id.action_add_hotspot);
        add.setVisible(true);
        MenuItem map = menu.findItem(R.id.action_map);
        map.setVisible(false);

        // The action view is used already expanded (not iconified) and takes focus at once.
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setQueryHint("Places search");
        searchView.setIconifiedByDefault(false);
        searchView.requestFocus();

        SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
        // The searchable configuration comes from the host activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // One Geocoder per menu creation, shared with the query listener.
        final Geocoder gc = new Geocoder(getContext());



        searchView.setOnQueryTextListener(new MapQueryListener(this, gc));


        // Closing collapses the item and hides the keyboard; collapseSearch returns false, so
        // SearchView's default close handling still runs.
        searchView.setOnCloseListener(() -> collapseSearch(item));

        searchView.setOnSuggestionListener(new SuggestionClickListener(this, item));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is this fragment's own layout rather than the map view the superclass would
        // return.
        final RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_map, container, false);

        /***********    Hotspot Info Panel   **************/
        hotspotInfoLayout = (LinearLayout) rootView.findViewById(R.id.layoutHotspotInfo);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.header);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.layoutContent);

        ssidText = (TextView) rootView.findViewById(R.id.tvSSID);
        navigationText = (TextView) rootView.findViewById(R.id.navigation);
        landmarkText = (TextView) rootView.findViewById(R.id.landmark_name);
        addressText = (TextView) rootView.findViewById(R.id.address_name);
        locationNameText = (TextView) rootView.findViewById(R.id.location_name);
        statusText = (TextView) rootView.findViewById(R.id.tvStatus);
        connectButton = (ButtonFont) rootView.findViewById(R.id.button_connect);
        secondConnectButton = (TextViewFont) rootView.findViewById(R.id.button_connect2);


        /**** Google Map  ****************/
        final FrameLayout layout = (FrameLayout) rootView.findViewById(R.id.map_container);
        // Index 0 makes the map the first child of the FrameLayout, so later children draw on top
        // of it.
        final View map = super.onCreateView(inflater, container, savedInstanceState);
        layout.addView(map, 0);

        /****************   Listeners     *******************/
        headerLayout.setOnClickListener(v -> showContentPanel(v));

        contentLayout.setOnClickListener(v -> showHeaderPanel(v));

        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The location layer itself is only turned on if permission allows.
        map.getUiSettings().setMyLocationButtonEnabled(true);
        enableMyLocation(map);
        // Center map at current location with some default zoom
        Location location = LocationService.getLastKnownLocation(getActivity());
        // With no last known location the camera keeps its default position; otherwise zoom 15,
        // tilt 0 and bearing 0, which is above the zoom-10 limit, so the next idle loads markers.
        if (location != null) {
            final CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 15, 0, 0));
            map.animateCamera(cameraUpdate);
        }


        // The lambda captures this map so onCameraIdle can read its bounds and add markers to it.
        map.setOnCameraIdleListener(() -> onCameraIdle(map));
        map.setOnMapClickListener(latLng -> onMapClicked(latLng));
        map.setOnMarkerClickListener(marker -> onMarkerClicked(marker));
    }

    /**
     * Gives the selected marker the highlighted icon (the true argument) for the Hotspot stored in
     * its tag; an IllegalArgumentException from setIcon is only logged.
     */
    private void updateSelectedMarkerIcon() {
        final Hotspot hotspot = (Hotspot) selectedMarker.getTag();
        BitmapDescriptor marker = MarkerIcons.createMarkerIcon(getActivity(), hotspot, true);

        if (selectedMarker == null) {
            return;
        }

        if (selectedMarker.getTag() == null) {
            return;
        }

        try {
            selectedMarker.setIcon(marker);
        } catch (IllegalArgumentException e) {
            LogUtils.logDebug("MapFragment", "error in changeMarkerPinUnselected java.lang.IllegalArgumentException: Released unknown imageData reference");
        }
    }

    /**
     * Restores the normal icon; markers without a Hotspot tag are left unchanged.
     */
    private void updateMarkerIcon(Marker marker) {
        if (marker.getTag() == null) {
            return;
        }

        final Hotspot hotspot = (Hotspot) marker.getTag();
        marker.setIcon(MarkerIcons.createMarkerIcon(getActivity(), hotspot, false));
    }

    /**
     * Enables the My Location layer if a location permission has been granted.
     */
    private void enableMyLocation(GoogleMap googleMap) {
        // Returns only on API 23 or later when neither fine nor coarse location is granted; coarse
        // alone is enough, and below API 23 the layer is always enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED)) {
            // Permission to access the location is missing.
            return;
        }
        // Access to the location has been granted to the app.
        googleMap.setMyLocationEnabled(true);
    }

    /**
     * Measures the connection speed again.
     */

    private void refreshSpeed(boolean showLoading) {
        // Same as ConnectionStatusFragment but with MapSpeedTestTask.
        loadTask = new MapSpeedTestTask(this, showLoading).execute();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.connStatusText = (TextViewFont) view.findViewById(R.id.conn_status);
        this.connSpeedText = (TextViewFont) view.findViewById(R.id.conn_speed);


        // The map arrives later through onMapReady, after the speed test is already started.
        refreshSpeed(false);

        connSpeedText.setOnClickListener((v) -> {
            onRefreshClicked(v);
        });

        getMapAsync(this);
    }


    void showContentPanel(View view) {
        headerLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    void showHeaderPanel(View view) {
        headerLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    void onRefreshClicked(View view) {
        // Ignored while a test is RUNNING or before any task exists, so repeated taps start one
        // test.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        refreshSpeed(true);
    }

    @Override
    public void onPause() {
        presenter.stop();
        super.onPause();
    }




    /**
     * Unlike ConnectionStatusFragment, no hotspot scan is started here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter == null) {
            presenter = ConnectionStatusPresenter.getInstance();
        }
        presenter.setContext(getActivity());
        presenter.attach(this);
        presenter.start();
    }



    /**
     * Scan results are not used on the map.
     */
    @Override
    public void showScanResults(Collection<Hotspot> hotspots) {

    }

    /**
     * Returning false lets the SearchView's own close handling continue.
     */
    boolean collapseSearch(MenuItem item) {
        item.collapseActionView();
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(searchView.getWindowToken(), 0);

        return false;
    }

    /**
     * Synchronized so overlapping calls from camera idle and the download listener don't
     * interleave on the marker store. A null context, map, bounds or an empty list returns before
     * pruning, so old markers stay until a later call with hotspots. Example: store holds ids 1
     * and 2, the list has 2 and 3, and marker 1 is now outside the bounds: 3 is added, 2 is kept,
     * 1 is removed.
     */
    final synchronized void updateMarkers(List<Hotspot> hotspots, LatLngBounds latLngBounds, GoogleMap googleMap) {
        if (getContext() == null) {
            return;
        }

        if (googleMap == null) {
            return;
        }

        if (hotspots == null || hotspots.isEmpty()) {
            return;
        }

        if (latLngBounds == null) {
            return;
        }

        for (Hotspot hotspot : hotspots) {
            // Existing markers keep their old icon and tag; newer data for the same id is not
            // applied.
            if (markersById.containsKey(hotspot.getId())) {
                continue;
            }

            final MarkerOptions markerOptions = MarkerIcons.createMarkerOptions(getContext(), hotspot);
            Marker marker = googleMap.addMarker(markerOptions);
            // The Hotspot in the tag is what the icon and info-panel methods read back.
            marker.setTag(hotspot);
            // Add marker to store
            markersById.put(hotspot.getId(), marker);
        }

        // Remove markers outside the visible bounds
        ArrayList<Long> removeIds = new ArrayList<Long>();
        // Ids are collected first and dropped from the store in the second loop below.
        for (Map.Entry<Long, Marker> entry : markersById.entrySet()) {
            Marker marker = entry.getValue();
            if (!latLngBounds.contains(marker.getPosition())) {
                removeIds.add(entry.getKey());
                marker.remove();
                // a removed marker can't take an icon any more, so it is no longer the selected one
                if (marker == selectedMarker) {
                    selectedMarker = null;
                }
            }
        }

        // Drop the removed markers from the store
        for (Long id : removeIds) {
            markersById.remove(id);
        }
    }

    void onCameraIdle(GoogleMap googleMap) {
        // Bounds are read before the zoom check but only used when loading.
        final LatLngBounds latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;

        final CameraPosition position = googleMap.getCameraPosition();

        // Below zoom 10 (for example 9.5) nothing is loaded and no download starts; markers
        // already shown stay.
        if (position.zoom < 10.0F) {
            return;
        }

        // Local data gives immediate markers; the download then reports back through
        // HotspotLoadListener with the same bounds and map.
        final List<Hotspot> hotspots = MainDatabaseHelper.getInstance().getHotspots(false, false, latLngBounds);
        updateMarkers(hotspots, latLngBounds, googleMap);

        HotspotDownloadService.start(getContext(), latLngBounds, new HotspotLoadListener(this, latLngBounds, googleMap));
    }


    void onMapClicked(LatLng latLng) {
        // Hides the whole panel; selectedMarker and its highlighted icon are kept.
        hotspotInfoLayout.setVisibility(View.GONE);
    }

    /**
     * The previous selection gets its normal icon back and the new one the highlighted icon; a
     * hidden panel reappears collapsed to its header. Clicking the marker that is already selected
     * changes nothing.
     */
    boolean onMarkerClicked(Marker marker) {
        if (marker == null) {
            return false;
        }

        // Change previously selected marker image
        if (selectedMarker != null && marker != selectedMarker) {
            updateMarkerIcon(selectedMarker);
        }

        if (selectedMarker != marker) {
            // Change currently selected marker image
            selectedMarker = marker;
            updateSelectedMarkerIcon();

            if (hotspotInfoLayout.getVisibility() == View.GONE) {
                hotspotInfoLayout.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
            updateInfoPanel();
        }

        // Return true to prevent the movement of the map to the marker position.
        return true;
    }

    /**
     * Fills every panel field from the selected marker's Hotspot; listeners are rebound on each
     * call so they capture the current hotspot.
     */
    private void updateInfoPanel() {
        final Hotspot hotspot = (Hotspot) selectedMarker.getTag();
        headerLayout.setBackgroundColor(HotspotUiHelper.getStateColor(getContext(), hotspot));
        statusText.setText(HotspotUiHelper.getStatusText(hotspot));
        statusText.setTextColor(HotspotUiHelper.getDarkStateColor(getContext(), hotspot));
        ssidText.setText(getContext().getString(R.string.ssid, hotspot.getSsid()));
        connectButton.setText(HotspotUiHelper.getActionText(getContext(), hotspot));
        secondConnectButton.setText(HotspotUiHelper.getActionText(getContext(), hotspot));
        connectButton.setBackgroundResource(HotspotUiHelper.getButtonStyle(hotspot));

        connectButton.setOnClickListener(v -> onConnectClicked(hotspot, v));
        secondConnectButton.setOnClickListener(v -> onDetailsClicked(hotspot, v));

        // Hotspots still TO_BE_VERIFIED get no action buttons at all.
        if (hotspot.getStatus() == HotspotStatus.TO_BE_VERIFIED) {
            connectButton.setVisibility(View.GONE);
            secondConnectButton.setVisibility(View.GONE);
        } else {
            connectButton.setVisibility(View.VISIBLE);
            secondConnectButton.setVisibility(View.VISIBLE);
        }

        landmarkText.setText(hotspot.getSsid());
        locationNameText.setText(hotspot.getLocationName());
        addressText.setText(hotspot.getAddress());

        navigationText.setOnClickListener(v -> onNavigateClicked(hotspot, v));
    }



    /**
     * The connect and details buttons both route to the same HotspotUiHelper.handleClick.
     */
    void onConnectClicked(Hotspot item, View view) {
        HotspotUiHelper.handleClick(getActivity(), item);
    }

    void onNavigateClicked(Hotspot item, View view) {
        HotspotUiHelper.openNavigation(getActivity(), item);
    }

    void onDetailsClicked(Hotspot hotspot, View view) {
        HotspotUiHelper.handleClick(getActivity(), hotspot);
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

    }

    @Override
    public void onHotspotConnected(Hotspot hotspot) {

        // getSsid must not be null; one fixed SSID gets a fixed location name before
        // getDisplayName is read.
        if (hotspot.getSsid().equals("WMSAPP")) {
            hotspot.setLocationName("St Pancras International Station");
        }

        if (connStatusText != null) {
            connStatusText.setText(getString(R.string.congratulation_connected_to, hotspot.getDisplayName()));
        }

        // Cancels a running test and starts one that keeps the label text until its result.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }

        refreshSpeed(false);

        ((MainActivity) getActivity()).hideWifiOffBanner();
        ((ConnectionActivity) getActivity()).showConnectedSsid(hotspot.getSsid());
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
        // Also hides the banner; the host must be a MainActivity.
        if (connStatusText != null) {
            connStatusText.setText(R.string.tap_to_select_from_map);
        }

        ((MainActivity) getActivity()).hideWifiOffBanner();
    }

    @Override
    public void onHotspotToActivate(Hotspot hotspot) {
        // Activation is shown exactly like a completed connection.
        onHotspotConnected(hotspot);
    }

    @Override
    public void onWifiNotConnected() {
        if (connStatusText == null) {
            return;
        }

        // Unlike ConnectionStatusFragment, the banner is not touched here.
        connStatusText.setText(R.string.tap_to_select_from_map);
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

        ((MainActivity) getActivity()).hideWifiOffBanner();
    }

    @Override
    public void onWifiDisabled() {
        if (connStatusText != null) {
            connStatusText.setText(R.string.status_wifi_disabled_1_turn_on);
        }

        ((MainActivity) getActivity()).showWifiOffBanner();
    }

    @Override
    public void onWifiEnabling() {
        if (connStatusText != null) {
            connStatusText.setText(R.string.status_wifi_enabling_1_wait);
        }

        ((MainActivity) getActivity()).hideWifiOffBanner();
    }
}
