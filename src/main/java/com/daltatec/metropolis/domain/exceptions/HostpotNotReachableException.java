/*
 * Checked Wifi exception with a fixed message and no constructor arguments.
 */
package com.daltatec.metropolis.domain.exceptions;

public class HostpotNotReachableException extends WifiException {
    public HostpotNotReachableException(){
        super("Wifi not reachable ");
    }
}
