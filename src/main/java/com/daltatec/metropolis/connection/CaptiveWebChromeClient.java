package com.daltatec.metropolis.connection;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.renlenix.utils.LogUtils;

/**
 * Logs the console output of the portal pages and of the injected captivebot.js.
 */
final class CaptiveWebChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogUtils.logDebug("CaptivePortalHandler", consoleMessage.message());
        return true;
    }
}
