package com.daltatec.metropolis.api.holder;

import com.daltatec.metropolis.domain.Hotspot;

/**
 * EventBus event: connecting to the target hotspot failed; the tag is the message shown.
 */
public class PendingJob {
    private final Hotspot target;
    private final String tag;
    private final Throwable cause;

    public PendingJob(Hotspot target, String tag, Throwable cause) {
        this.target = target;
        this.tag = tag;
        this.cause = cause;
    }

    public Hotspot getTarget() {
        return target;
    }

    public String getTag() {
        return tag;
    }
}
