/*
 * Gson fills the three public int fields from the snake_case JSON keys, and a key missing from the
 * response leaves its field at 0.
 */
package com.daltatec.metropolis.domain.jsonEntities;

import com.google.gson.annotations.SerializedName;

/**
 * Bean for the user score JSON response.
 */
public class UserScore {
    @SerializedName("total_score")
    public int totalScore;
    @SerializedName("created_hotspots_count")
    public int createdHotspotsCount;
    @SerializedName("verified_hotspots_count")
    public int verifiedHotspotsCount;
}
