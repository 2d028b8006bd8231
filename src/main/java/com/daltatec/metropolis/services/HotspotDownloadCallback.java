/*
 * Retrofit callback that pages through a hotspot download for a map area and reports to a
 * HotspotListener. Each HTTP 200 page is saved to the database and handed to onHotspotsReceived.
 * If more pages exist, the next one is requested through requestHotspotsStatic with the same
 * listener; otherwise onComplete is called. Every outcome clears the service's static
 * isDownloading flag before continuing or reporting an error.
 */
package com.daltatec.metropolis.services;

import android.content.Context;

import com.google.android.gms.maps.model.LatLngBounds;
import com.daltatec.metropolis.domain.database.MainDatabaseHelper;
import com.daltatec.metropolis.domain.jsonEntities.HotspotList;
import com.renlenix.utils.LogUtils;

import java.net.HttpURLConnection;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class HotspotDownloadCallback implements Callback<HotspotList> {
    final HotspotListener listener;
    final Context context;
    final LatLngBounds bounds;

    HotspotDownloadCallback(HotspotListener listener, Context context, LatLngBounds bounds) {
        this.listener = listener;
        this.context = context;
        this.bounds = bounds;
    }

    @Override
    public void success(HotspotList hotspotList, Response response) {
        if (response.getStatus() == HttpURLConnection.HTTP_OK){
            MainDatabaseHelper.getInstance().saveHotspots(hotspotList.getHotspots());
            listener.onHotspotsReceived(hotspotList.getHotspots());

            // The flag is cleared before the follow-up request is made. With getHotspotPages 4 and
            // getCurrentPage 2, the next call asks for page 3 with the same bounds and listener.
            HotspotDownloadService.isDownloading = false;
            //get next page of downloads.
            if(hotspotList.getHotspotPages() > hotspotList.getCurrentPage()){
                // onComplete waits for the last page.
                HotspotDownloadService.requestHotspotsStatic(context, this.bounds, hotspotList.getCurrentPage() + 1, listener);
            } else {
                listener.onComplete();
            }
        }else {
            // A status other than 200 counts as an error.
            HotspotDownloadService.isDownloading = false;
            listener.onError(response.getStatus());
            LogUtils.logError(HotspotDownloadService.TAG, "getHotspotsInBounds failed with status code: " + response.getStatus());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        HotspotDownloadService.isDownloading = false;
        // A RetrofitError that carries a response reports that HTTP status; a network failure
        // without a response reports null.
        if (error.getResponse() != null) {
            listener.onError(error.getResponse().getStatus());
        } else {
            listener.onError(null);
        }
        LogUtils.logException(HotspotDownloadService.TAG, "getHotspotsInBounds failed with error", error.getCause());
    }
}
