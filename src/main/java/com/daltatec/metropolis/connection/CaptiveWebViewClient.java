package com.daltatec.metropolis.connection;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daltatec.metropolis.config.AppConfig;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.User;
import com.renlenix.utils.CaptiveJsInterface;

final class CaptiveWebViewClient extends WebViewClient {
    final Context context;
    final User account;
    final Hotspot hotspot;
    final String ssid;
    final SignInMode mode;
    final CaptiveJsInterface jsInterface;
    final CaptiveCallback callback;
    int pageLoadCount;

    CaptiveWebViewClient(Context context, User account, Hotspot hotspot, String ssid, SignInMode mode, CaptiveJsInterface jsInterface, CaptiveCallback callback) {
        this.pageLoadCount = 0;
        this.context = context;
        this.account = account;
        this.hotspot = hotspot;
        this.ssid = ssid;
        this.mode = mode;
        this.jsInterface = jsInterface;
        this.callback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        CaptivePortalHandler.fetchHtml(view, url);
        String jscode = CaptivePortalHandler.buildCaptiveScript(context, account, hotspot, ssid, ++pageLoadCount, mode);

        switch (mode) {
            case AUTO:
                if (!jsInterface.getSubmitted()) {
                    //call captive script
                    view.loadUrl("javascript:" + jscode);
                } else {
                    //form submitted
                    //test internet connection and call back
                    CaptivePortalHandler.testInternet(callback);
                }
                break;
            case USER:
                //let user do it his/her way (manual login)
                if (url.startsWith(AppConfig.captiveSuccessUrl())) {
                    CaptivePortalHandler.testInternet(callback);
                } else {
                    view.loadUrl("javascript:" + jscode);
                }
                break;
        }


    }
}
