/*
 * Shows a web page from the launching intent's URL extra, with the TITLE extra in the toolbar and
 * in the loading text. The WebView gets cookies, DOM storage, an app cache that prefers cached
 * content, JavaScript and multiple-window support. Popups go to PopupChromeClient, and page events
 * go to BrowserWebViewClient, which receives the intent and the loading layout. The URL is loaded
 * in onResume, not in onCreate.
 */
package com.daltatec.metropolis.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltatec.metropolis.R;

public class BrowserActivity extends AnalyticsActivity {

    WebView webView;
    WebView popupWebView;
    FrameLayout webViewContainer;
    boolean pageLoaded = false;

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "SetTextI18n"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        webView = (WebView) findViewById(R.id.webView);
        webViewContainer = (FrameLayout) findViewById(R.id.webViewContainer);
        TextView textView = (TextView) findViewById(R.id.textView);
        LinearLayout loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        final Intent intent = getIntent();

        // Without an intent there is no URL or title, so setup stops before the WebView is
        // configured.
        if (intent == null) {
            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even a stale one, and goes to the
        // network only on a cache miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Together with the next setting, this lets window.open calls reach the WebChromeClient
        // set below instead of being ignored.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new PopupChromeClient(this));

        webView.setWebViewClient(new BrowserWebViewClient(this, intent, loadingLayout));
        textView.setText(intent.getStringExtra("TITLE") + " is Loading...");
        setupToolbar(intent.getStringExtra("TITLE"));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only the first resume loads the URL; later ones keep the page the user is on.
        if (webView.getUrl() == null) {
            webView.loadUrl(getIntent().getStringExtra("URL"));
        }
    }

}
