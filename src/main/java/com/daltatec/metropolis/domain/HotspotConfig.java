/*
 * Parses a stored config JSON string into a string map, copying each entry of its nested HS_CONFIG
 * object. JSON without that key gives an empty map, and malformed JSON throws JSONException.
 */
package com.daltatec.metropolis.domain;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class HotspotConfig extends HashMap<String, String> {
	final Hotspot hotspot;
	final String json;

	HotspotConfig(Hotspot hotspot,String json) throws JSONException {
		this.hotspot = hotspot;
		this.json = json;
		JSONObject jo = new JSONObject(this.json);
		if (jo.has("HS_CONFIG")) {
			jo = jo.getJSONObject("HS_CONFIG");
			Iterator<?> i = jo.keys();
			while(i.hasNext()) {
				String key = i.next().toString();
				put(key, jo.getString(key));
			}
		}
	}
	
	
}
