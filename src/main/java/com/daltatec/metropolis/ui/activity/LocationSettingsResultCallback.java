package com.daltatec.metropolis.ui.activity;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * Passes a settings check result to MainActivity.handleLocationSettingsResult. Target must be a
 * MainActivity and the result a LocationSettingsResult, otherwise the casts throw.
 */
final class LocationSettingsResultCallback implements ResultCallback {
    private final Object target;

    private final void invokeTarget(Result result) {
        ((MainActivity) target).handleLocationSettingsResult((LocationSettingsResult) result);
    }

    public LocationSettingsResultCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onResult(Result result) {
        invokeTarget(result);
    }
}
