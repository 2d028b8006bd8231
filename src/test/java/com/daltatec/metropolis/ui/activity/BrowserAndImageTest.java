package com.daltatec.metropolis.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.daltatec.metropolis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserAndImageTest {

    @Test
    public void browserLoadsTheUrlOnceMoreThenHidesTheLoadingOpensPopupsAndHandsIntentLinksOn() {
        String url = "http://127.0.0.1/help";
        ActivityController<BrowserActivity> screen = Robolectric.buildActivity(BrowserActivity.class, new Intent()
                .putExtra("URL", url).putExtra("TITLE", "Help").putExtra("RELOAD", true)).setup();
        BrowserActivity browser = screen.get();
        WebView web = (WebView) browser.findViewById(R.id.webView);
        View loading = browser.findViewById(R.id.loadingLayout);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("Help", browser.getSupportActionBar().getTitle());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, loading.getVisibility());

        WebView.WebViewTransport transport = web.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = transport;
        assertTrue(shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, message));
        assertEquals(View.GONE, web.getVisibility());
        assertSame(browser.findViewById(R.id.webViewContainer), transport.getWebView().getParent());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        assertEquals(View.VISIBLE, web.getVisibility());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end"));
        Intent handedOn = shadowOf(browser).getNextStartedActivity();
        assertEquals("zxing://scan/", handedOn.getDataString());
        assertTrue(handedOn.hasCategory(Intent.CATEGORY_BROWSABLE));

        // back from another screen, the page the user went on to stays
        web.loadUrl(url + "/next");
        screen.pause().resume();
        assertEquals(url + "/next", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void imageScreensShowTheGivenResourceOrFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (Class<? extends Activity> screen : new Class[]{ImageActivity.class, ImageViewerActivity.class}) {
            Activity byRes = Robolectric.buildActivity(screen, new Intent().putExtra("IMAGE_RES", R.drawable.info_icon_30dip)).setup().get();
            assertEquals(R.drawable.info_icon_30dip, shadowOf(image(byRes).getDrawable()).getCreatedFromResId());
            Activity byPath = Robolectric.buildActivity(screen, new Intent().putExtra("IMAGE_PATH", file.getPath())).setup().get();
            assertEquals(3, ((BitmapDrawable) image(byPath).getDrawable()).getBitmap().getWidth());
        }
    }

    private static ImageView image(Activity screen) {
        View image = screen.findViewById(R.id.imageView);
        return (ImageView) (image != null ? image : ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }
}
