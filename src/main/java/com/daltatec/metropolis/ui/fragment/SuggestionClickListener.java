/*
 * Handles taps on search suggestions. It reads the Address at the tapped row, moves the map camera
 * there, hides the keyboard and collapses the search action view.
 */
package com.daltatec.metropolis.ui.fragment;

import android.content.Context;
import android.location.Address;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.daltatec.metropolis.ui.suggestions.AddressCursor;

final class SuggestionClickListener implements SearchView.OnSuggestionListener {
    final MapFragment outer;
    final MenuItem searchMenuItem;

    SuggestionClickListener(MapFragment outer, MenuItem searchMenuItem) {
        this.outer = outer;
        this.searchMenuItem = searchMenuItem;
    }


    @Override
    public boolean onSuggestionSelect(int position) {
        // Highlighting a row does nothing here, and false keeps the default handling.
        return false;
    }


    @Override
    public boolean onSuggestionClick(int position) {
        // Assumes the adapter's cursor is an AddressCursor, as installed by GeocodeDebounceTimer.
        AddressCursor cursor = (AddressCursor) outer.searchView.getSuggestionsAdapter().getCursor();
        Address address = cursor.getAddress(position);
        // The camera moves once the map is ready, to the address at zoom 15 with no tilt and no
        // bearing.
        outer.getMapAsync(googleMap -> googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(address.getLatitude(), address.getLongitude()), 15.0F, 0.0F, 0.0F))));
        InputMethodManager imm = (InputMethodManager) outer.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(outer.searchView.getWindowToken(), 0);
        searchMenuItem.collapseActionView();
        return false;
    }
}
