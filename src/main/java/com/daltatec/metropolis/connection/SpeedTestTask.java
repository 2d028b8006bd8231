package com.daltatec.metropolis.connection;

import android.os.AsyncTask;

import com.daltatec.metropolis.config.AppConfig;
import com.renlenix.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

/**
 * Measures the download speed by timing a download of the speed test address; the result is in
 * bytes per second, null when the download failed.
 */
public class SpeedTestTask extends AsyncTask<Void, Void, Long> {

    private Long speed;

    @Override
    protected Long doInBackground(Void... params) {
        long start = System.nanoTime();
        long bytes = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = new URL(AppConfig.speedTestUrl()).openStream()) {
            for (int read; (read = in.read(buffer)) != -1; ) {
                bytes += read;
            }
        } catch (IOException e) {
            LogUtils.logException("SpeedTestTask", e.getMessage(), e);
            return null;
        }
        return bytes * 1000000000L / Math.max(1, System.nanoTime() - start);
    }

    @Override
    protected void onPostExecute(Long result) {
        speed = result;
    }

    /**
     * The measured speed as "12.3 Mbps" or "850 kbps", or "-" when it could not be measured.
     */
    public CharSequence getFormattedSpeed() {
        if (speed == null) {
            return "-";
        }
        long kbps = speed * 8 / 1000;
        return kbps >= 1000 ? String.format(Locale.US, "%.1f Mbps", kbps / 1000f) : kbps + " kbps";
    }
}
