/*
 * First-stage captive portal callback for CaptivePortalActivity. Results go straight to
 * submitCredentials. An internet failure shows the done menu item and loads the portal into the
 * activity's WebView in USER sign-in mode.
 */
package com.daltatec.metropolis.ui.activity;

import com.daltatec.metropolis.connection.CaptiveCallback;
import com.daltatec.metropolis.connection.CaptivePortalHandler;
import com.daltatec.metropolis.connection.SignInMode;
import com.daltatec.metropolis.domain.Option;

import java.util.List;

final class CaptivePortalListener implements CaptiveCallback {

    final CaptivePortalActivity activity;

    CaptivePortalListener(CaptivePortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInternetFailed() {
        // doneMenuItem can still be null if the options menu has not been created yet.
        if (activity.doneMenuItem != null) {
            activity.doneMenuItem.setVisible(true);
        }
        // A CaptivePortalDelegate is passed instead of this, so results of the user-mode load
        // still reach submitCredentials, but a further failure starts no new load.
        CaptivePortalHandler.loadCaptivePortal(
            activity, activity.webView, activity.ssid, SignInMode.USER,
            new CaptivePortalDelegate(this)
        );
    }

    @Override
    public void onCaptiveResults(List<Option> options) {
        activity.submitCredentials(options);
    }

}
