/*
 * Background task that reports unknown Wi-Fi networks from a scan. It needs a last known location,
 * and it tags each unknown network from buildUnknownEntries with that latitude and longitude. It
 * submits them as ScanResults only when the connectivity check reports full internet access, and
 * SubmitBatchCallback logs the result.
 */
package com.daltatec.metropolis.services;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.daltatec.metropolis.MainApplication;
import com.daltatec.metropolis.api.ApiClient;
import com.daltatec.metropolis.connection.ConnectivityChecker;
import com.daltatec.metropolis.connection.InternetStatus;
import com.daltatec.metropolis.domain.WifiNetwork;
import com.daltatec.metropolis.domain.jsonEntities.ScanResults;

import java.util.List;

final class SubmitScanResultsTask extends AsyncTask<Void, Void, Void> {
    final Context context;
    final List scanResults;

    SubmitScanResultsTask(Context context, List scanResults) {
        super();
        this.context = context;
        this.scanResults = scanResults;
    }


    @Override
    protected Void doInBackground(Void... voids) {
        Thread.currentThread().setName("Submit Scan Results AsyncTask");

        Location location = LocationService.getLastKnownLocation(MainApplication.getInstance().getApplicationContext());
        // Without a location the task ends before the database lookup, and nothing is submitted.
        if (null == location)
            return null;

        List<WifiNetwork> wifiNetworkList = HotspotScanner.buildUnknownEntries(context, this.scanResults);
        for (WifiNetwork wifiNetwork : wifiNetworkList) {
            wifiNetwork.setLatitude(location.getLatitude());
            wifiNetwork.setLongitude(location.getLongitude());
        }

        // Any status other than INTERNET, such as a captive portal, skips the upload, and this
        // task does not try again.
        if(ConnectivityChecker.checkInternetStatus() != InternetStatus.INTERNET)
            return null;
        else{
            ApiClient apiClient = new ApiClient();
            // The Retrofit call takes a callback and runs asynchronously, so the task returns
            // before the server answers.
            apiClient.getService(HotspotScanner.getCurrentUser()).submitScanResults(new ScanResults(wifiNetworkList), new SubmitBatchCallback(this, context, wifiNetworkList));
            return null;
        }

    }
}
