package com.twitter.sdk.android.core.services.params;

/**
 * Formats as "a,b,c" followed by the unit's suffix.
 */
public class Geocode {
    public double latitude;
    public double longitude;
    public int radius;
    public Distance distance;

    public String toString() {
        return latitude + "," + longitude + "," + radius + distance.identifier;
    }
}
