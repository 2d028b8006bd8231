package com.twitter.sdk.android.core.services.params;

public enum Distance {
    MILES("mi"), KILOMETERS("km");
    public final String identifier;

    private Distance(String identifier) {
        this.identifier = identifier;
    }
}
