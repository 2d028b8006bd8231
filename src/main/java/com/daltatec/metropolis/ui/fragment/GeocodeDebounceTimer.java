/*
 * One-shot timer that debounces map searches. Only when it runs out does it geocode the query and
 * install the results as search suggestions on the MapFragment, reached through outer.outer.
 */
package com.daltatec.metropolis.ui.fragment;

import android.location.Address;
import android.location.Geocoder;
import android.os.CountDownTimer;

import com.daltatec.metropolis.ui.suggestions.AddressCursor;
import com.daltatec.metropolis.ui.suggestions.SuggestionsAdapter;
import com.renlenix.utils.LogUtils;

import java.io.IOException;
import java.util.List;

final class GeocodeDebounceTimer extends CountDownTimer {
    final MapQueryListener outer;
    final Geocoder geocoder;
    final String query;

    GeocodeDebounceTimer(MapQueryListener outer, long millisInFuture, long countDownInterval, Geocoder geocoder, String query) {
        super(millisInFuture, countDownInterval);
        this.outer = outer;
        this.geocoder = geocoder;
        this.query = query;
    }

    @Override
    public void onFinish() {
        try {
            // Asks for at most 10 matches. On an IOException from the geocoder the error is logged
            // and the previous suggestions stay.
            List<Address> addressList = geocoder.getFromLocationName(query, 10);
            AddressCursor cursor = new AddressCursor(addressList);
            outer.outer.adapter = new SuggestionsAdapter(outer.outer.getContext(), cursor);
            outer.outer.searchView.setSuggestionsAdapter(outer.outer.adapter);
            outer.outer.adapter.swapCursor(cursor);
        } catch ( IOException ioex ) {
            LogUtils.logException("MapFragment", ioex.getMessage(), ioex);
        }
    }

    /**
     * Ticks are ignored, since only the end of the countdown matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }
}
