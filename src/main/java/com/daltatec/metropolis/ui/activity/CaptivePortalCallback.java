/*
 * Closes CaptivePortalActivity with RESULT_OK as soon as a Retrofit Status request completes,
 * whatever its outcome.
 */
package com.daltatec.metropolis.ui.activity;

import android.app.Activity;

import com.daltatec.metropolis.domain.jsonEntities.Status;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class CaptivePortalCallback implements Callback<Status> {
    final CaptivePortalActivity activity;

    CaptivePortalCallback(final CaptivePortalActivity captivePortalActivity) {
        this.activity = captivePortalActivity;
    }

    @Override
    public void success(final Status status, final Response response) {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    @Override
    public void failure(final RetrofitError error) {
        // Failure takes the same path as success: the error is not read and the activity still
        // returns RESULT_OK.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
