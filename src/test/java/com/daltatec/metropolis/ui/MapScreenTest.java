package com.daltatec.metropolis.ui;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.net.wifi.WifiManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.SearchView;
import android.widget.TextView;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.database.MainDatabaseHelper;
import com.daltatec.metropolis.services.HotspotScanner;
import com.daltatec.metropolis.ui.activity.MainActivity;
import com.daltatec.metropolis.ui.fragment.MapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapScreenTest.PlaceGeocoder.class)
public class MapScreenTest extends UiTests {

    @Test
    public void storedHotspotsBecomeMarkersWhoseInfoPanelOpensAndPlaceSearchMovesTheCamera() throws Exception {
        grantAppPermissions();
        MainDatabaseHelper.getInstance().saveHotspots(Collections.singletonList(new Gson().fromJson(
                "{HS_ID:9,HS_SSID:'Louvre',HS_BSSID:'aa:00:00:00:00:09',HS_STATUS:'NEW',HS_LATITUDE:48.86,"
                        + "HS_LONGITUDE:2.33,HS_LAST_UPDATE:'2020-05-01 10:00:00'}", Hotspot.class)));
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setScanResults(
                Collections.singletonList(ShadowScanResult.newInstance("CafeNet", "aa:bb:cc:dd:ee:ff", "[ESS]", -50, 2412)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> HotspotScanner.getHotspotMap() != null);
        main.getToolbar().getMenu().performIdentifierAction(R.id.action_map, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MapFragment fragment = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(googleMap -> map[0] = googleMap);
        waitFor(() -> map[0] != null);

        map[0].moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(48.86, 2.33), 15, 0, 0)));
        ViewGroup mapView = (ViewGroup) ((ViewGroup) main.findViewById(R.id.map_container)).getChildAt(0);
        waitFor(() -> mapView.getChildCount() == 1);
        mapView.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutHotspotInfo).getVisibility());
        assertEquals(main.getString(R.string.ssid, "Louvre"), ((TextView) main.findViewById(R.id.tvSSID)).getText().toString());
        assertEquals(main.getString(R.string.navigate), ((TextView) main.findViewById(R.id.button_connect)).getText().toString());
        main.findViewById(R.id.header).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutContent).getVisibility());
        main.findViewById(R.id.navigation).performClick();
        assertEquals("google.navigation:q=48.86,2.33", shadowOf(main).getNextStartedActivity().getDataString());

        MenuItem searchItem = main.getToolbar().getMenu().findItem(R.id.search);
        searchItem.expandActionView();
        SearchView search = (SearchView) searchItem.getActionView();
        search.setQuery("E", false);
        search.setQuery("", false); // emptied before the first lookup ends
        search.setQuery("Eiffel Tower", false);
        waitFor(() -> search.getSuggestionsAdapter() != null && search.getSuggestionsAdapter().getCount() == 1);
        AutoCompleteTextView query = (AutoCompleteTextView) search.findViewById(
                main.getResources().getIdentifier("search_src_text", "id", "android"));
        query.getOnItemClickListener().onItemClick(null, null, 0, 0);
        waitFor(() -> map[0].getCameraPosition().target.latitude == 48.858);
        assertFalse(searchItem.isActionViewExpanded());
    }

    /** The host has no geocoding service: this one knows one place. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            Address address = new Address(Locale.UK);
            address.setAddressLine(0, name + ", Paris");
            address.setLatitude(48.858);
            address.setLongitude(2.294);
            return Collections.singletonList(address);
        }
    }
}
