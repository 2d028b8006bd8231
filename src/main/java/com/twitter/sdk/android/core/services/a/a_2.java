package com.twitter.sdk.android.core.services.a;

/**
 * Formats as "a,b,c" followed by the unit's suffix.
 */
public class a_2 {
    public double a;
    public double b;
    public int c;
    public b d;

    public String toString() {
        return a + "," + b + "," + c + d.c;
    }
}
