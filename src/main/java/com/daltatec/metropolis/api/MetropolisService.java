package com.daltatec.metropolis.api;

import com.daltatec.metropolis.domain.jsonEntities.Account;
import com.daltatec.metropolis.domain.jsonEntities.AddHotspot;
import com.daltatec.metropolis.domain.jsonEntities.BatchResponse;
import com.daltatec.metropolis.domain.jsonEntities.CaptiveCredentials;
import com.daltatec.metropolis.domain.jsonEntities.HotspotList;
import com.daltatec.metropolis.domain.jsonEntities.HotspotResponse;
import com.daltatec.metropolis.domain.jsonEntities.LoginInfo;
import com.daltatec.metropolis.domain.jsonEntities.ScanResults;
import com.daltatec.metropolis.domain.jsonEntities.Status;
import com.daltatec.metropolis.domain.jsonEntities.Voucher;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;

/**
 * The app's API server calls; each answer carries its STATUS_CODE in the body.
 */
public interface MetropolisService {

    @GET("/hotspots")
    void getHotspots(@QueryMap Map<String, String> request, Callback<HotspotList> callback);

    @POST("/hotspots")
    void createHotspotWithBssid(@Body AddHotspot hotspot, Callback<HotspotResponse> callback);

    @POST("/hotspots/accounts")
    void createHotspotUserAccount(@Body CaptiveCredentials credentials, Callback<Status> callback);

    @POST("/scans")
    void submitScanResults(@Body ScanResults scanResults, Callback<BatchResponse> callback);

    @GET("/voucher")
    void requestVoucher(Callback<Voucher> callback);

    /** The account of the credentials set on ApiClient; the body is not read. */
    @POST("/users/login")
    void userLogin(@Body String dummy, Callback<Account> callback);

    @POST("/users")
    void register(@Body LoginInfo loginInfo, Callback<Account> callback);

    @POST("/users/password")
    void recoverPassword(@Body LoginInfo loginInfo, Callback<Status> callback);
}
