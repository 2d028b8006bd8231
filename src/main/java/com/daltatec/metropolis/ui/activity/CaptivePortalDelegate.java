/*
 * Passed to CaptivePortalHandler by CaptivePortalListener for the user sign-in pass. It forwards
 * portal results to submitCredentials and ignores an internet failure.
 */
package com.daltatec.metropolis.ui.activity;

import com.daltatec.metropolis.connection.CaptiveCallback;
import com.daltatec.metropolis.domain.Option;

import java.util.List;

final class CaptivePortalDelegate implements CaptiveCallback {

    final CaptivePortalListener parent;

    CaptivePortalDelegate(CaptivePortalListener parent) {
        this.parent = parent;
    }

    @Override
    public void onInternetFailed() {
    }

    @Override
    public void onCaptiveResults(List<Option> options) {
        parent.activity.submitCredentials(options);
    }

}
