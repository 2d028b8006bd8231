package com.daltatec.metropolis.connection;

/**
 * What the connectivity check reached: the internet, a captive portal, or nothing.
 */
public enum InternetStatus {
    CAPTIVE, INTERNET, FAILED
}
