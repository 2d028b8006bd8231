// Stand-in for Google Play services' SettingsApi: the settings are satisfied when an Android
// provider for each request (GPS or network) is on; otherwise the location settings screen
// resolves them.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = true;
        for (LocationRequest locationRequest : request.requests) {
            enabled &= manager.isProviderEnabled(locationRequest.provider(manager));
        }
        return new PendingResult<>(new LocationSettingsResult(enabled
                ? new Status(LocationSettingsStatusCodes.SUCCESS, null)
                : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))));
    }
}
