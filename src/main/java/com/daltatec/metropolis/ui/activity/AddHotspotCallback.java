/*
 * Retrofit callback for the add-hotspot request from AddHotspotActivity. When the statusCode
 * inside the response body is 200 or 201, it logs a SUCCESS Add_Hotspot event, saves the returned
 * hotspot to the local database, shows completion and starts a RedirectTimer that finishes the
 * activity after two seconds; any other statusCode does nothing. A failure logs a FAILED event
 * carrying the error message and shows that message as an error status.
 */
package com.daltatec.metropolis.ui.activity;

import android.os.Bundle;

import com.daltatec.metropolis.domain.database.MainDatabaseHelper;
import com.daltatec.metropolis.domain.jsonEntities.HotspotResponse;

import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class AddHotspotCallback implements Callback<HotspotResponse> {
    final AddHotspotActivity activity;

    AddHotspotCallback(AddHotspotActivity addHotspotActivity) {
        this.activity = addHotspotActivity;
    }

    @Override
    public void success(HotspotResponse hotspotResponse, Response response) {
        switch (hotspotResponse.statusCode){
            case 200:
            case 201:
                Bundle params =  new Bundle();
                // captive is set true only on the captive-portal path, so this flag records whether
                // that path was taken.
                params.putBoolean("Captive Portal", activity.captive);
                params.putString("Status", "SUCCESS");
                params.putString("Country", activity.hotspot.getCountry());
                params.putString("Capabilities", activity.hotspot.getCapabilities());
                activity.analytics.logEvent("Add_Hotspot", params);
                MainDatabaseHelper.getInstance().saveHotspots(Collections.singletonList(hotspotResponse.hotspot));
                activity.hotspotFragment.showSuccess(hotspotResponse.hotspot);

               new RedirectTimer(this, 2000L,
                        1000L).start();
                    break;
        }
    }

    @Override
    public void failure(RetrofitError error) {

        Bundle params =  new Bundle();
        params.putBoolean("Captive Portal", activity.captive);
        params.putString("Status",  "FAILED: "+error.getMessage());
        params.putString("Country", activity.hotspot.getCountry());
        params.putString("Capabilities", activity.hotspot.getCapabilities());
        activity.analytics.logEvent("Add_Hotspot", params);

        activity.hotspotFragment.showProgress(true);
        activity.hotspotFragment.setProgressText(error.getMessage());
    }
}
