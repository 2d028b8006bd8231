/*
 * Retrofit callback for a batch of submitted unknown Wi-Fi networks that only logs the outcome to
 * Firebase Analytics as a Submit_Hotspot_Batch event. Success records the number of hotspots the
 * server reports as created, and failure records how many networks were sent along with the error
 * text.
 */
package com.daltatec.metropolis.services;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.daltatec.metropolis.domain.jsonEntities.BatchResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class SubmitBatchCallback implements Callback<BatchResponse> {
    final SubmitScanResultsTask task;
    final Context context;
    /**
     * Holds the submitted list, kept only so its size can be reported on failure.
     */
    final List networks;

    SubmitBatchCallback(SubmitScanResultsTask task, Context context, List networks) {
        this.task = task;
        this.context = context;
        this.networks = networks;
    }

    @Override
    public void success(BatchResponse batchResponse, Response response) {
        Bundle data = new Bundle();
        data.putInt("SIZE", batchResponse.hotspotsCreated);
        data.putString("STATUS", "SUCCESS");

        FirebaseAnalytics.getInstance(this.context).logEvent("Submit_Hotspot_Batch", data);
    }

    @Override
    public void failure(RetrofitError error) {
        Bundle data = new Bundle();
        data.putString("SIZE", "" + networks.size());
        data.putString("STATUS", "FAILED:" + error);

        FirebaseAnalytics.getInstance(this.context).logEvent("Submit_Hotspot_Batch", data);
    }
}
