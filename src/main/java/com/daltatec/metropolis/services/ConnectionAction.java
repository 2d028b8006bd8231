/*
 * The kind of request made for a hotspot: connect to it or disconnect from it.
 */
package com.daltatec.metropolis.services;

public enum ConnectionAction {
    Connect,
    Disconnect
}
