package com.daltatec.metropolis.connection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.daltatec.metropolis.config.AppConfig;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.Option;
import com.daltatec.metropolis.domain.User;
import com.daltatec.metropolis.f.UserPreferences;
import com.daltatec.metropolis.services.HotspotScanner;
import com.renlenix.utils.CaptiveJsInterface;
import com.renlenix.utils.EncodingUtils;
import com.renlenix.utils.LogUtils;

import org.apache.commons.lang3.StringEscapeUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CaptivePortalHandler {
    static List<Option> capturedPages = new ArrayList<>();
    private static StringBuilder captiveScript = null;


    /**
     * Stores the HTML of the loaded page, keyed by its url, in the captured pages.
     */
    static void fetchHtml(WebView webView, String url) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();",
                    html -> {
                        String content = StringEscapeUtils.unescapeJson(html);
                        capturedPages.add(new Option(url, 0, content));
                    });
        }

    }

    public static List<Option> getResults() {
        return capturedPages;
    }

    static String buildCaptiveScript(Context context, User user, Hotspot hotspot, String ssid, int pageLoadCount, SignInMode mode) {

        if (captiveScript == null) {
            captiveScript = new StringBuilder();

            try {
                InputStream is = context.getAssets().open("captivebot.js");
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line;

                // read the script line by line, skipping empty lines
                while ((line = reader.readLine()) != null) {
                    if (!TextUtils.isEmpty(line)) {
                        captiveScript.append(line).append("\n");
                    }
                }

                reader.close();
            } catch (IOException e) {
                LogUtils.logException("CaptivePortalHandler", e.getMessage(), e);
            }

        }

        Calendar dob = new GregorianCalendar();

        if (user != null) {
            dob.setTime(user.getCreated());
        }

        String username = "";
        String password = "";
        if (hotspot != null && !TextUtils.isEmpty(hotspot.getAccountUsername())) {
            username = hotspot.getAccountUsername();
            password = EncodingUtils.xorDecode(hotspot.getAccountPassword());
        } else if (user != null){
            username = user.getUsername();
            password = user.getPassword();
        }


        return String.format(captiveScript.toString(),
                username,
                password,
                (user == null ? "" : user.getName()),
                (user == null ? "" : user.getEmail()),
                (user == null ? "" : "1234567890"),
                (user == null ? "" : user.getToken()),
                dob.get(Calendar.YEAR),
                dob.get(Calendar.MONTH) + 1,
                dob.get(Calendar.DAY_OF_MONTH),
                ssid,
                UserPreferences.getVoucher(context),
                pageLoadCount,
                mode.name()
        );
    }

    public static void testInternet(CaptiveCallback callback) {
        new InternetCheckTask(callback).execute();
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    public static void loadCaptivePortal(Context context, WebView webView, String ssid, SignInMode mode, CaptiveCallback callback) {
        if (context == null) return;
        
        capturedPages.clear();

        User account = User.getCurrent(context);

        Hotspot hotspot = HotspotScanner.getHotspotMap().get(ssid);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new CaptiveWebChromeClient());

        CaptiveJsInterface jsInterface;

        if (webView.getTag() != null) {
            jsInterface = (CaptiveJsInterface) webView.getTag();
        } else {
            jsInterface = new CaptiveJsInterface(context, new CaptiveFormCallback(hotspot));
        }

        if (webView.getTag() == null) {
            webView.addJavascriptInterface(jsInterface, "ANDROID");
            webView.setTag(jsInterface);
        }

        webView.setWebViewClient(new CaptiveWebViewClient(context, account, hotspot, ssid, mode, jsInterface, callback));

        webView.loadUrl(AppConfig.captiveSuccessUrl());
    }

}
