/*
 * Gson maps the uppercase STATUS_CODE and STATUS_DESCRIPTION JSON keys onto these two public
 * fields.
 */
package com.daltatec.metropolis.domain.jsonEntities;

import com.google.gson.annotations.SerializedName;

public class Status {

	@SerializedName("STATUS_CODE")
	public  Integer statusCode;
	@SerializedName("STATUS_DESCRIPTION")
	public String statusDescription;
}
