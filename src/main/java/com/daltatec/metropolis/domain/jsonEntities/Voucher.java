package com.daltatec.metropolis.domain.jsonEntities;

import com.google.gson.annotations.SerializedName;

/**
 * Bean for the voucher JSON response.
 */
public class Voucher {

    @SerializedName("VOUCHER")
    public String voucher;
    @SerializedName("STATUS_CODE")
    public Integer statusCode;
}
