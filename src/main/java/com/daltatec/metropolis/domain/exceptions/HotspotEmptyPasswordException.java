/*
 * Checked Wifi exception with a fixed message saying the hotspot needs a password.
 */
package com.daltatec.metropolis.domain.exceptions;

public class HotspotEmptyPasswordException extends WifiException {
    public HotspotEmptyPasswordException(){
        super("Hotspot needs password to connect not open wifi");
    }
}
