package com.daltatec.metropolis.api.holder;

import com.daltatec.metropolis.domain.Hotspot;

/**
 * EventBus event: the target hotspot needs a (new) password.
 */
public class TargetHolder {
    private final Hotspot target;

    public TargetHolder(Hotspot target) {
        this.target = target;
    }

    public Hotspot getTarget() {
        return target;
    }
}
