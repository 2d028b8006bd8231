package com.daltatec.metropolis.api.holder;

/**
 * EventBus event: the Wi-Fi or network state changed.
 */
public class NetworkStateChangedEvent {
}
