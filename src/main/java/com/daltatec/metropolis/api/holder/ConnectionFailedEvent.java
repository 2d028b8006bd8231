package com.daltatec.metropolis.api.holder;

import com.daltatec.metropolis.domain.Hotspot;

/**
 * EventBus event: connecting to the target hotspot failed, with the message to show.
 */
public class ConnectionFailedEvent {
    private final Hotspot target;
    private final String message;
    private final Throwable cause;

    public ConnectionFailedEvent(Hotspot target, String message, Throwable cause) {
        this.target = target;
        this.message = message;
        this.cause = cause;
    }

    public Hotspot getTarget() {
        return target;
    }

    public String getMessage() {
        return message;
    }
}
