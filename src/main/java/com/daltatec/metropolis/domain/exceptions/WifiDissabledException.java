/*
 * Checked Wifi exception with a fixed wifi-not-enabled message and no arguments.
 */
package com.daltatec.metropolis.domain.exceptions;

public class WifiDissabledException extends WifiException {
    public WifiDissabledException(){
        super("Wifi not enabled");
    }
}
