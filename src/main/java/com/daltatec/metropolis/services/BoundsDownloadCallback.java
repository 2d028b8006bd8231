/*
 * Retrofit callback for one page of a hotspot download within map bounds, tied to a
 * HotspotDownloadService. On HTTP 200 it saves the page's hotspots to the database. While the
 * service's lastBounds is still this same bounds object and pages remain, it clears the download
 * flag and asks the service for the next page. Otherwise, and on any other status or a transport
 * failure, it reports the end of the download to the service.
 */
package com.daltatec.metropolis.services;

import com.google.android.gms.maps.model.LatLngBounds;
import com.daltatec.metropolis.domain.database.MainDatabaseHelper;
import com.daltatec.metropolis.domain.jsonEntities.HotspotList;
import com.renlenix.utils.LogUtils;

import java.net.HttpURLConnection;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class BoundsDownloadCallback implements Callback<HotspotList> {
    final HotspotDownloadService service;
    final LatLngBounds bounds;

    BoundsDownloadCallback(HotspotDownloadService service, LatLngBounds bounds) {
        this.service = service;
        this.bounds = bounds;
    }

    public void success(HotspotList hotspotList, Response response) {
        if (response.getStatus() == HttpURLConnection.HTTP_OK){
            MainDatabaseHelper.getInstance().saveHotspots(hotspotList.getHotspots());

            // This is a reference comparison, so once the service has moved to a different bounds
            // object, paging stops and the download is finished. With getHotspotPages 3 and
            // getCurrentPage 1, page 2 is requested next.
            if(service.lastBounds == this.bounds && hotspotList.getHotspotPages() > hotspotList.getCurrentPage()){
                // The flag is reset before the follow-up request, so the next page starts from the
                // not-downloading state.
                HotspotDownloadService.isDownloading = false;
                service.requestHotspots(bounds, hotspotList.getCurrentPage() + 1);
                return;
            }

            // A null error tells the service the download ended without a RetrofitError; only
            // failure passes one.
            service.onDownloadFinished(bounds, null);
            return;
        }else {
            LogUtils.logError(HotspotDownloadService.TAG, "getHotspotsInBounds failed with status code: " + response.getStatus());
            service.onDownloadFinished(bounds, null);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        LogUtils.logException(HotspotDownloadService.TAG, "getHotspotsInBounds failed with error", error.getCause());
        service.onDownloadFinished(bounds, error);
    }
}
