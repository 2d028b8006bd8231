/*
 * Gson target for a reply carrying a status code and text, one Hotspot, and a nested ScoreInfo
 * with points earned and monthly points. Nested objects stay null when their keys are absent.
 */
package com.daltatec.metropolis.domain.jsonEntities;

import com.google.gson.annotations.SerializedName;
import com.daltatec.metropolis.domain.Hotspot;

public class HotspotResponse {

    @SerializedName("STATUS_CODE")
    public int statusCode;

    @SerializedName("STATUS_DESCRIPTION")
    public String statusDescription;

    @SerializedName("HOTSPOT_INFO")
    public Hotspot hotspot;

    @SerializedName("SCORE_INFO")
    public ScoreInfo scoreInfo;


    public class ScoreInfo{

        @SerializedName("POINTS_EARNED")
        public int pointsEarned;

        @SerializedName("POINTS_MONTH")
        public int pointsMonth;
    }
}
