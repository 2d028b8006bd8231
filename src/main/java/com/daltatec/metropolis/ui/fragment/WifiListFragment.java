/*
 * Lists the hotspots from a scan, reusing the status label, speed test and presenter callbacks of
 * ConnectionStatusFragment through its own layout, which supplies the conn_status and conn_speed
 * views. onResume logs an analytics event and sets the title, while the superclass resume starts
 * the presenter and a scan. showScanResults replaces the list with a sorted copy of each result,
 * list taps go to HotspotUiHelper.handleClick, and the info button shows a dialog of details for
 * the current connection. The menu is adjusted to hide the add action and show the map action.
 */
package com.daltatec.metropolis.ui.fragment;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.connection.HotspotUiHelper;
import com.daltatec.metropolis.services.ConnectionManager;
import com.daltatec.metropolis.services.HotspotScanner;
import com.daltatec.metropolis.ui.activity.AnalyticsActivity;
import com.daltatec.metropolis.ui.activity.MainActivity;
import com.daltatec.metropolis.ui.adapter.HotspotAdapter;
import com.renlenix.utils.LogUtils;
import com.renlenix.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

public class WifiListFragment extends ConnectionStatusFragment {

    private HotspotAdapter adapter;
    private ListView listView;
    private View emptyView;
    private ProgressBar progressBar;

    public static final String TAG = LogUtils.getTag(WifiListFragment.class);


    public static WifiListFragment newInstance() {
        return new WifiListFragment();
    }

    void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter built in the last showScanResults, i.e. the sorted copy.
        HotspotUiHelper.handleClick(getActivity(), adapter.getItem(position));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout also has to contain the conn_status and conn_speed views that the superclass
        // looks up in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_connection_status, container, false);
        setHasOptionsMenu(true);
        emptyView = view.findViewById(android.R.id.empty);
        listView = (ListView) view.findViewById(android.R.id.list);
        final ImageButton btn = (ImageButton) view.findViewById(R.id.btnConnInfo);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);


        listView.setOnItemClickListener((parent, view1, position, id) -> {
            onItemClicked(parent, view1, position, id);
        });

        btn.setOnClickListener((view1) -> {
            showWifiInfo(view1);
        });

        return view;
    }

    @Override
    public void onResume() {
        // Starts the presenter and a scan before the analytics and title work below.
        super.onResume();

        Bundle bundle = new Bundle();
        // The host must be an AnalyticsActivity, since the cast is unconditional.
        bundle.putString("content_type", "WiFi List");
        ((AnalyticsActivity) getActivity()).analytics.logEvent("select_content", bundle);

        // Set the title bar text
        if (getActivity() != null && getActivity() instanceof MainActivity && ((MainActivity) getActivity()).getTitleBar() != null) {
            ((MainActivity) getActivity()).getTitleBar().setTitle(R.string.title_wifi);
        }

        NetworkUtils.getConnectedSsid(getContext());

        HotspotScanner.startScan(getActivity());
    }

    @Override
    public void showScanResults(Collection<Hotspot> hotspots) {
        progressBar.setVisibility(View.VISIBLE);
        ArrayList<Hotspot> hotspotList;
        if (hotspots != null) {
            // A null result becomes an empty list, so the empty view shows instead of a failure;
            // sorting a copy leaves the caller's collection unchanged.
            hotspotList = new ArrayList<>(hotspots);
        } else {
            hotspotList = new ArrayList<>();
        }
        HotspotUiHelper.sortHotspots(hotspotList);
        // A new adapter is built for each result rather than updating the old one.
        adapter = new HotspotAdapter(getActivity(), hotspotList);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        progressBar.setVisibility(View.INVISIBLE);
    }

    void showWifiInfo(View view) {
        // Nothing is shown while no connected hotspot is found.
        Hotspot hotspot = ConnectionManager.getInstance().findConnectedHotspot();
        if (hotspot == null) {
            return;
        }

        // Get the current connection info
        final WifiManager wifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        final WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();

        StringBuilder messageBuilder = new StringBuilder();

        int ip = info.getIpAddress();
        messageBuilder.append(
                String.format("<b>SSID:</b><br>" + "%s" + "<br><br>",
                        info.getSSID()));
        messageBuilder.append(
                String.format("<b>BSSID:</b><br>" + "%s" + "<br><br>",
                        info.getBSSID()));
        // The MAC address line is added only below API 23 (M).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            messageBuilder.append(
                    String.format( "<b>MAC Address:</b><br>" + "%s" + "<br><br>",
                            info.getMacAddress()));
        }

        // getFrequency exists from API 21 (Lollipop), so the line is added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            messageBuilder.append(
                    String.format("<b>Frequency:</b><br>" + "%s %s" + "<br><br>",
                            info.getFrequency(), WifiInfo.FREQUENCY_UNITS));
        }
        // Each field is a bold HTML label followed by line breaks, and the text is handed to
        // showInfoDialog.
        messageBuilder
                .append(String.format("<b>RSSI:</b><br>" + "%s" + "<br><br>", info.getRssi()))
                .append(String.format("<b>Link Speed:</b><br>" + "%s %s" + "<br><br>", info.getLinkSpeed(), WifiInfo.LINK_SPEED_UNITS))
                .append(String.format(Locale.getDefault(), "<b>IP Address:</b><br>" + "%d.%d.%d.%d" + "<br><br>",
                        ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff))
                .append(String.format("<b>Capabilities:</b><br>" + "%s" + "<br><br>",
                        hotspot.getScanResult().capabilities.replaceAll("\\]\\[", "<br>").replace("[", "").replace("]", "")));


        ((AnalyticsActivity) getActivity()).showInfoDialog("WiFi Info", messageBuilder.toString(), null, true);
    }

    /**
     * Inflates nothing itself, so both items must already be in the menu or findItem returns null;
     * MapFragment sets the opposite visibility.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem add = menu.findItem(R.id.action_add_hotspot);
        add.setVisible(false);
        MenuItem map = menu.findItem(R.id.action_map);
        map.setVisible(true);
    }
}
