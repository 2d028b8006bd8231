/*
 * Returns false for every request, so the popup WebView loads each URL itself.
 */
package com.daltatec.metropolis.ui.activity;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PopupWebViewClient extends WebViewClient {

    final PopupChromeClient owner;

    PopupWebViewClient(PopupChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

}
