/*
 * Handles window-open requests from BrowserActivity's main WebView by hiding it and creating a
 * popup WebView inside webViewContainer. BrowserWebViewClient switches back when the main view
 * navigates. Close requests are only logged.
 */
package com.daltatec.metropolis.ui.activity;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renlenix.utils.LogUtils;

final class PopupChromeClient extends WebChromeClient {

    final BrowserActivity browser;

    PopupChromeClient(BrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onCloseWindow(WebView window) {
        LogUtils.logDebug("onCloseWindow", "called");
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        browser.webView.setVisibility(View.GONE);
        browser.webViewContainer.setVisibility(View.VISIBLE);
        browser.popupWebView = new WebView(browser);
        browser.webViewContainer.addView(browser.popupWebView);
        browser.popupWebView.setVerticalScrollBarEnabled(false);
        browser.popupWebView.setHorizontalScrollBarEnabled(false);
        browser.popupWebView.setWebViewClient(new PopupWebViewClient(this));
        browser.popupWebView.getSettings().setJavaScriptEnabled(true);
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(browser.popupWebView);
        resultMsg.sendToTarget();
        return true;
    }

}
