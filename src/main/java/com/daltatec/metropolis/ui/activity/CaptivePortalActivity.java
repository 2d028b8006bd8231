/*
 * Hosts a network's captive portal sign-in page. The SSID from the intent and the WebView go to
 * CaptivePortalHandler in AUTO mode, and CaptivePortalListener reports back to this screen. A Done
 * menu item, hidden when the menu is built, submits the results. The hotspot for that SSID is then
 * saved to the local database and its account credentials are sent to the API, with
 * CaptivePortalCallback handling the reply.
 */
package com.daltatec.metropolis.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.api.ApiClient;
import com.daltatec.metropolis.api.MetropolisService;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.Option;
import com.daltatec.metropolis.domain.User;
import com.daltatec.metropolis.domain.database.MainDatabaseHelper;
import com.daltatec.metropolis.domain.jsonEntities.CaptiveCredentials;
import com.daltatec.metropolis.connection.CaptivePortalHandler;
import com.daltatec.metropolis.connection.SignInMode;
import com.daltatec.metropolis.services.HotspotScanner;

import java.util.Arrays;
import java.util.List;

public class CaptivePortalActivity extends AnalyticsActivity {

    /**
     * API service bound to the user who is current when onCreate runs.
     */
    private MetropolisService portalClient;

    WebView webView;
    String ssid;
    /**
     * Kept once the menu is built, and hidden there to start with.
     */
    MenuItem doneMenuItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captive_portal);
        setupToolbar("Sign in");

        if (getIntent() != null) {
            ssid = getIntent().getStringExtra("SSID");
        }
        webView = (WebView) findViewById(R.id.webview);
        portalClient = new ApiClient().getService(User.getCurrent(this));
        CaptivePortalHandler.loadCaptivePortal(this, webView, ssid, SignInMode.AUTO, new CaptivePortalListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.captive, menu);
        doneMenuItem = menu.findItem(R.id.action_done);
        doneMenuItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // Done passes the portal handler's results to submitCredentials.
            submitCredentials(CaptivePortalHandler.getResults());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    final void submitCredentials(List<Option> options) {
        // The hotspot is looked up by SSID in the scanner map. An id of 0 stops the submission
        // before anything is saved or sent.
        Hotspot hotspot = HotspotScanner.getHotspotMap().get(ssid);
        if (hotspot.getId() == 0) {
            return;
        }
        // The hotspot is saved locally first. Then the account is created on the server with the
        // hotspot's id, username and password.
        MainDatabaseHelper.getInstance().saveHotspots(Arrays.asList(hotspot));
        portalClient.createHotspotUserAccount(new CaptiveCredentials(hotspot.getId(), hotspot.getAccountUsername(), hotspot.getAccountPassword()), new CaptivePortalCallback(this));
    }
}
