/*
 * Speed test that writes its formatted result into MapFragment's connection-speed label when it
 * finishes.
 */
package com.daltatec.metropolis.ui.fragment;

import com.daltatec.metropolis.connection.SpeedTestTask;

final class MapSpeedTestTask extends SpeedTestTask {
    final MapFragment outer;
    final boolean showLoading;

    MapSpeedTestTask(MapFragment outer, boolean showLoading) {
        super();
        this.outer = outer;
        this.showLoading = showLoading;
    }

    @Override
    protected void onPostExecute(Long result) {
        super.onPostExecute(result);
        outer.connSpeedText.setText(getFormattedSpeed());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The "..." placeholder appears only when showLoading is set. Otherwise the old value
        // stays until the new one arrives.
        if (showLoading) outer.connSpeedText.setText("...");
    }
}
