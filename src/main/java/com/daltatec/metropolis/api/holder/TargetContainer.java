package com.daltatec.metropolis.api.holder;

import com.daltatec.metropolis.domain.Hotspot;

/**
 * EventBus event: the device is connected to the target hotspot.
 */
public class TargetContainer {
    private final Hotspot target;

    public TargetContainer(Hotspot target) {
        this.target = target;
    }

    public Hotspot getTarget() {
        return target;
    }
}
