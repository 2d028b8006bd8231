/*
 * Response fields read by Gson from JSON: a status code and text, points earned and the count of
 * hotspots created; missing numbers stay 0.
 */
package com.daltatec.metropolis.domain.jsonEntities;

import com.google.gson.annotations.SerializedName;

public class BatchResponse {

    @SerializedName("STATUS_CODE")
    public int statusCode;

    @SerializedName("STATUS_DESCRIPTION")
    public String statusDescription;

    @SerializedName("POINTS_EARNED")
    public int pointsEarned;

    @SerializedName("HOTSPOTS_CREATED")
    public int hotspotsCreated;

}
