/*
 * Records one connect or disconnect request for a hotspot and how it progresses. Timestamps are
 * System.currentTimeMillis values where zero means not set, which is what the has* checks test.
 * The mark* methods set a timestamp to now and the clear* methods reset it to zero. startAttempt
 * records the first attempt time only once and makes the hotspot the ConnectionManager's current
 * hotspot, which also notifies that manager's state observers.
 */
package com.daltatec.metropolis.services;

import android.text.TextUtils;

import com.daltatec.metropolis.domain.Hotspot;

public class ConnectionAttempt {

    private Hotspot hotspot;
    private ConnectionAction action;
    private long firstAttemptAt;
    private long scannedAt;
    private long stoppedAt;
    private long connectedAt;
    private long lastSeenAt;
    private boolean finished;
    private int attemptCount = 0;
    private boolean autoConnect;

    ConnectionAttempt(ConnectionAction action, Hotspot hotspot) {
        this(action, hotspot, false);
    }

    ConnectionAttempt(ConnectionAction action, Hotspot hotspot, boolean autoConnect) {
        this.action = action;
        this.hotspot = hotspot;
        this.autoConnect = autoConnect;
    }


    void clearConnectedAt(){
        connectedAt = 0L;
    }

    ConnectionAction getAction() {
        return action;
    }

    int getAttemptCount() {
        return attemptCount;
    }

    public Hotspot getHotspot() {
        return hotspot;
    }

    long getFirstAttemptAt() {
        return firstAttemptAt;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConnectionAttempt that = (ConnectionAttempt) o;

        if(action != that.action)
            return false;

        // With equal actions, the attempts count as equal when either hotspot is null or has an
        // empty SSID, so such an attempt matches any attempt of the same action; otherwise the
        // SSIDs decide.
        if(hotspot == that.hotspot || hotspot == null || that.hotspot == null || TextUtils.isEmpty(hotspot.getSsid())
                || TextUtils.isEmpty(that.hotspot.getSsid()))
            return true;

        return hotspot.getSsid().equals(that.hotspot.getSsid());
    }

    long getLastSeenAt(){
        return lastSeenAt;
    }


    void incrementAttemptCount() {
        attemptCount++;
    }

    boolean isAutoConnect() {
        return autoConnect;
    }

    boolean hasScannedAt() {
        return scannedAt > 0;
    }

    boolean hasStoppedAt() {
        return stoppedAt > 0;
    }

    boolean hasConnectedAt(){
        return connectedAt > 0;
    }

    boolean hasLastSeenAt(){
        return lastSeenAt > 0;
    }

    void clearStoppedAt(){
        stoppedAt = 0L;
    }

    void markStopped(){
        stoppedAt = System.currentTimeMillis();
    }

    void startAttempt(){
        // Only the first call sets this, so retries keep the original start time; retries are
        // counted separately through incrementAttemptCount.
        if(this.firstAttemptAt == 0){
            this.firstAttemptAt = System.currentTimeMillis();
        }

        ConnectionManager manager = ConnectionManager.getInstance();
        manager.setCurrentHotspot(hotspot);
    }

    void markConnected(){
        this.connectedAt = System.currentTimeMillis();
    }

    void markLastSeen() {
        this.lastSeenAt = System.currentTimeMillis();
    }

    void markScanned() {
        this.scannedAt = System.currentTimeMillis();
    }

    /**
     * Set once verification of the connection starts.
     */
    void markFinished() {
        finished = true;
    }

    boolean isFinished() {
        return finished;
    }
}
