package com.daltatec.metropolis.connection;

import android.os.AsyncTask;

final class InternetCheckTask extends AsyncTask<Void, Void, InternetStatus> {
    final CaptiveCallback callback;

    InternetCheckTask(CaptiveCallback callback) {
        this.callback = callback;
    }

    @Override
    protected InternetStatus doInBackground(Void... params) {
        Thread.currentThread().setName("CaptivePortalHandler Test Internet AsyncTask");
        return ConnectivityChecker.waitUntilStatus(5, InternetStatus.INTERNET, 1000L);
    }

    @Override
    protected void onPostExecute(InternetStatus result) {
        switch (result) {
            case CAPTIVE:
            case FAILED:
                callback.onInternetFailed();
                break;
            case INTERNET:
                callback.onCaptiveResults(CaptivePortalHandler.capturedPages);
                break;
            default:
                break;
        }
    }
}
