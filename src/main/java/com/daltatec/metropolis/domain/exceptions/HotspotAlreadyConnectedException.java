/*
 * Checked Wifi exception with a fixed already-connected message and no arguments.
 */
package com.daltatec.metropolis.domain.exceptions;

public class HotspotAlreadyConnectedException extends WifiException {
    public HotspotAlreadyConnectedException(){
        super("Wifi already connected");
    }
}
