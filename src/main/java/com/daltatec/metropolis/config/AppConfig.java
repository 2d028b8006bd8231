package com.daltatec.metropolis.config;

/**
 * The app's settings. The server address points at this machine, where the API server
 * replacement in stubs/ listens; tests point it at the one they start.
 */
public class AppConfig {

    public static String serverUrl = System.getProperty("metropolis.server", "http://127.0.0.1:8089");

    /** SSIDs counted as known hotspots even when the database has no entry for them. */
    public static String[] defaultSsids = {};

    public static String apiUrl() {
        return serverUrl + "/api";
    }

    /** Answers 204 when the internet is reached; any other answer means a captive portal. */
    public static String connectivityCheckUrl() {
        return serverUrl + "/generate_204";
    }

    public static String captiveSuccessUrl() {
        return serverUrl + "/success/";
    }

    public static String speedTestUrl() {
        return serverUrl + "/speedtest";
    }

    public static String twitterApiUrl() {
        return serverUrl + "/twitter";
    }
}
