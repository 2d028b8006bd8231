package com.daltatec.metropolis.api.holder;

/**
 * EventBus event: result of a captive-portal check, true when the network is not captive.
 */
public class Flag {
    private final boolean value;

    public Flag(boolean value) {
        this.value = value;
    }
}
