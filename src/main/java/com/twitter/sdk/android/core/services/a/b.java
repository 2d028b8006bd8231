package com.twitter.sdk.android.core.services.a;

public enum b {
    MILES("mi"), KILOMETERS("km");
    public final String c;

    private b(String c) {
        this.c = c;
    }
}
