/*
 * Describes a map-area hotspot query as a bounding box, a page number and two inclusion flags. It
 * can be built from raw edges or from map LatLngBounds. getHotspotsRequest flattens it into string
 * key-value pairs that reuse the JSON key names.
 */
package com.daltatec.metropolis.domain.jsonEntities;

import android.support.annotation.NonNull;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class HotspotRequest {

    @SerializedName("CONNECTION_TYPE")
    private int connectionType;

    @SerializedName("HOTSPOT_FROM")
    private String hotspotFrom;

    @SerializedName("LATITUDE_NORTH")
    private double latitudeNorth;

    @SerializedName("LATITUDE_SOUTH")
    private double latitudeSouth;

    @SerializedName("LONGITUDE_EAST")
    private double longitudeEast;

    @SerializedName("LONGITUDE_WEST")
    private double longitudeWest;

    @SerializedName("DISPLAY_PRIVATE")
    private Boolean includePrivate;

    @SerializedName("DISPLAY_HOTSPOT_USER_ACCOUNTS")
    private Boolean includeUserAccounts;

    @SerializedName("PAGE")
    private int page;


    /**
     * Edges arrive in north, south, east, west order; the two flags stay boxed, so they can be
     * null, which getHotspotsRequest does not accept.
     */
    public HotspotRequest(Boolean includePrivate, double latitudeNorth, double latitudeSouth,
            double longitudeEast, double longitudeWest, int page, Boolean includeUserAccounts) {

        this.latitudeNorth = latitudeNorth;
        this.latitudeSouth = latitudeSouth;
        this.longitudeEast = longitudeEast;
        this.longitudeWest = longitudeWest;
        this.page = page;
        this.includePrivate = includePrivate;
        this.includeUserAccounts = includeUserAccounts;
    }

    /**
     * Takes the edges from the corners of the bounds: northeast gives north and east, southwest
     * gives south and west. Example: southwest (40.0, -4.0) and northeast (41.0, -3.0) yield north
     * 41.0, south 40.0, east -3.0 and west -4.0.
     */
    public HotspotRequest(Boolean includePrivate, int page, @NonNull LatLngBounds bounds,
            Boolean includeUserAccounts) {

        this(includePrivate, bounds.northeast.latitude, bounds.southwest.latitude,
                bounds.northeast.longitude,
                bounds.southwest.longitude, page, includeUserAccounts);
    }

    /**
     * Only the bounding box, the page and the two flags go into the map. Both flags must be
     * non-null, because Boolean.toString takes a primitive and unboxing null throws a
     * NullPointerException. Doubles become text through String.valueOf, so 41.0 is sent as "41.0".
     */
    public Map<String, String> getHotspotsRequest() {

        Map<String, String> request = new HashMap<>();

        request.put("LATITUDE_NORTH", String.valueOf(latitudeNorth));
        request.put("LATITUDE_SOUTH", String.valueOf(latitudeSouth));
        request.put("LONGITUDE_EAST", String.valueOf(longitudeEast));
        request.put("LONGITUDE_WEST", String.valueOf(longitudeWest));
        request.put("PAGE", Integer.toString(getPage()));
        request.put("DISPLAY_PRIVATE", Boolean.toString(includePrivate));
        request.put("DISPLAY_HOTSPOT_USER_ACCOUNTS", Boolean.toString(includeUserAccounts));
        return request;
    }

    public double getLatitudeNorth() {
        return latitudeNorth;
    }

    public double getLatitudeSouth() {
        return latitudeSouth;
    }

    public double getLongitudeEast() {
        return longitudeEast;
    }

    public double getLongitudeWest() {
        return longitudeWest;
    }

    public int getPage() {
        return page;
    }

    /**
     * Coordinate setters take a float, which widens to double here, so a value passed through them
     * carries only float precision.
     */
    public void setLatitudeNorth(float latitudeNorth) {
        this.latitudeNorth = latitudeNorth;
    }

    public void setLatitudeSouth(float latitudeSouth) {
        this.latitudeSouth = latitudeSouth;
    }

    public void setLongitudeEast(float longitudeEast) {
        this.longitudeEast = longitudeEast;
    }

    public void setLongitudeWest(float longitudeWest) {
        this.longitudeWest = longitudeWest;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
