package com.daltatec.metropolis.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

final class BrowserWebViewClient extends WebViewClient {

    final BrowserActivity activity;
    final LinearLayout layout;
    final Intent intent;

    BrowserWebViewClient(BrowserActivity activity, Intent intent, LinearLayout layout) {
        this.activity = activity;
        this.intent = intent;
        this.layout = layout;
    }

    void loadUrlFromIntent(Intent intent) {
        activity.webView.loadUrl(intent.getStringExtra("URL"));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Reload the requested URL once after the first page has finished loading
        if (!activity.pageLoaded && intent.getBooleanExtra("RELOAD", false)) {
            // The reload is posted with a 500 ms delay, and pageLoaded is set so that the next
            // onPageFinished takes the else branch. For example, with RELOAD true the first finish
            // schedules the reload and the second finish hides the layout. With RELOAD false the
            // layout is hidden on the first finish.
            activity.webView.postDelayed(() -> loadUrlFromIntent(intent), 500);
            activity.pageLoaded = true;
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("intent://")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector means the parsed URI cannot name a target
                // class directly, so resolution goes through activities in the browsable category.
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (activity.webViewContainer.getVisibility() == View.VISIBLE) {
            activity.webViewContainer.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
            activity.popupWebView = null;
        }
        return false;
    }

}
