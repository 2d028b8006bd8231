/*
 * Two-second countdown started by AddHotspotCallback after a successful add; ticks do nothing, and
 * onFinish closes AddHotspotActivity, so the completion view stays visible until then.
 */
package com.daltatec.metropolis.ui.activity;

import android.os.CountDownTimer;

final class RedirectTimer extends CountDownTimer {
    final AddHotspotCallback parent;

    RedirectTimer(AddHotspotCallback addHotspotCallback, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.parent = addHotspotCallback;
    }

    @Override
    public void onFinish() {
        parent.activity.finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
