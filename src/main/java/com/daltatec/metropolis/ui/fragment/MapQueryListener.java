/*
 * Search-box listener that clears the suggestions when the text is empty, and otherwise geocodes
 * the text after a one-second pause.
 */
package com.daltatec.metropolis.ui.fragment;

import android.location.Geocoder;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.SearchView;

final class MapQueryListener implements SearchView.OnQueryTextListener {
    CountDownTimer debounceTimer;
    final MapFragment outer;
    final Geocoder geocoder;

    MapQueryListener(MapFragment outer, Geocoder geocoder) {
        this.outer = outer;
        this.geocoder = geocoder;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Each change cancels the pending timer, so typing "a" then "b" within a second geocodes
        // only "ab", 1000 ms after the "b".
        if (debounceTimer != null) debounceTimer.cancel();
        if (TextUtils.isEmpty(query)) {
            if (outer.adapter != null) outer.adapter.swapCursor(null);
        } else {
            debounceTimer = new GeocodeDebounceTimer(this, 1000, 1000, geocoder, query).start();
        }
        // false leaves the SearchView's default handling in place.
        return false;
    }
}
