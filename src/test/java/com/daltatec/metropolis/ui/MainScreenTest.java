package com.daltatec.metropolis.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.User;
import com.daltatec.metropolis.domain.database.MainDatabaseHelper;
import com.daltatec.metropolis.f.UserPreferences;
import com.daltatec.metropolis.services.HotspotConnectionService;
import com.daltatec.metropolis.ui.activity.AddHotspotActivity;
import com.daltatec.metropolis.ui.activity.HomeActivity;
import com.daltatec.metropolis.ui.activity.MainActivity;
import com.daltatec.metropolis.ui.fragment.FeedsFragment;
import com.daltatec.metropolis.ui.fragment.SettingsFragment;
import com.daltatec.metropolis.ui.fragment.WifiListFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.AddressGeocoder.class)
public class MainScreenTest extends UiTests {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    @Before
    public void grantPermissions() {
        grantAppPermissions();
        MainActivity.googleApiClient = null; // each test has a new app
    }

    @Test
    public void drawerEntriesOpenTheirScreensSettingsAreStoredAndTheFeedIsListed() throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "/twitter/1.1/statuses/update.json").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("screen_name=examplefeed&status=Trains+on+time".getBytes("UTF-8"));
        }
        assertEquals(200, post.getResponseCode());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(content(main) instanceof WifiListFragment);
        TextView speed = (TextView) content(main).getView().findViewById(R.id.conn_speed);
        waitFor(() -> speed.getText().toString().matches("[0-9.]+ [kM]bps"));

        main.findViewById(R.id.settings).performClick();
        assertTrue(content(main) instanceof SettingsFragment);
        boolean autoConnect = UserPreferences.isAutoConnect(main);
        boolean autoWifi = UserPreferences.isAutoWifi(main);
        main.findViewById(R.id.switch_autoconnect).performClick();
        main.findViewById(R.id.switch_autowifi).performClick();
        assertEquals(!autoConnect, UserPreferences.isAutoConnect(main));
        assertEquals(!autoWifi, UserPreferences.isAutoWifi(main));

        main.findViewById(R.id.metrofeed).performClick();
        assertTrue(content(main) instanceof FeedsFragment);
        ListView feed = (ListView) content(main).getView().findViewById(android.R.id.list);
        waitFor(() -> feed.getAdapter().getCount() == 1);
        assertTrue(feed.getAdapter().getItem(0).toString().contains("Trains on time"));

        main.findViewById(R.id.txthome).performClick();
        assertTrue(content(main) instanceof WifiListFragment);
        main.findViewById(R.id.login).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("MANUAL_LOGIN", false));
    }

    @Test
    public void wifiSwitchLogoutAndAListedNetworkAddedAsAHotspot() throws Exception {
        UserPreferences.saveUser(app, 7, "Doe", "Jane", "jane@example.com", "s3cret!", null, false, true, 0,
                false, "61", new Date(), 0, 0, 0, 0, 0, 0, 0, 0, false, false, null);
        shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("Attic", "aa:bb:cc:dd:ee:01", "[ESS]", -80, 2412),
                ShadowScanResult.newInstance("CafeNet", "aa:bb:cc:dd:ee:ff", "[ESS]", -50, 2412)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ListView list = (ListView) content(main).getView().findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2); // the stronger signal first
        ListAdapter rows = list.getAdapter();
        TextView status = (TextView) rows.getView(0, null, list).findViewById(R.id.hotspot_status);
        assertEquals("CafeNet", ((TextView) rows.getView(0, null, list).findViewById(R.id.hotspot_name)).getText());
        assertEquals(main.getString(R.string.nearby), status.getText());
        shadowOf(list).performItemClick(0);
        android.content.Intent add = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AddHotspotActivity.class.getName(), add.getComponent().getClassName());

        AddHotspotActivity form = Robolectric.buildActivity(AddHotspotActivity.class, add).setup().get();
        assertEquals("CafeNet", ((TextView) form.findViewById(R.id.wifi_name)).getText());
        assertEquals(View.GONE, form.findViewById(R.id.password).getVisibility()); // an open network has no key
        EditText name = (EditText) form.findViewById(R.id.location_name);
        name.setText(" ");
        form.findViewById(R.id.confirm_form).performClick();
        assertNotNull(name.getError());
        name.setText("Cafe");
        form.findViewById(R.id.confirm_form).performClick();
        assertEquals("Connecting ...", ((TextView) form.findViewById(R.id.tvProgress)).getText());
        // the connection service joins the open network, then the internet check, the location and the API follow
        Robolectric.buildService(HotspotConnectionService.class, nextManualConnect()).create().startCommand(0, 1);
        waitFor(() -> shadowOf(wifi).getLastEnabledNetwork() != null);
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("CafeNet");
        shadowOf(joined).setNetworkId(shadowOf(wifi).getLastEnabledNetwork().first);
        shadowOf(wifi).setConnectionInfo(joined);
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (Parcelable) SupplicantState.COMPLETED));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.86);
        here.setLongitude(2.33);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        waitFor(form::isFinishing);
        Hotspot added = MainDatabaseHelper.getInstance().getHotspots(true, true,
                new LatLngBounds(new LatLng(48.8, 2.3), new LatLng(48.9, 2.4))).get(0);
        assertEquals("CafeNet", added.getSsid());
        assertEquals("1 Rue de Rivoli", added.getAddress());

        SwitchCompat wifiSwitch = (SwitchCompat) main.findViewById(R.id.metropolis_drawer_item_wifi_switch);
        boolean on = wifiSwitch.isChecked();
        wifi.setWifiEnabled(on);
        wifiSwitch.performClick();
        assertEquals(View.VISIBLE, ((View) wifiSwitch.getParent()).findViewById(R.id.progressBar).getVisibility());
        waitFor(() -> wifi.isWifiEnabled() != on);

        main.findViewById(R.id.logout).performClick();
        assertNull(User.getCurrent(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.login).getVisibility());
    }

    /** The host has no geocoding service: this one knows one address. */
    @Implements(Geocoder.class)
    public static class AddressGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.FRANCE);
            address.setAddressLine(0, "1 Rue de Rivoli");
            return Collections.singletonList(address);
        }
    }

    private static Fragment content(MainActivity main) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
