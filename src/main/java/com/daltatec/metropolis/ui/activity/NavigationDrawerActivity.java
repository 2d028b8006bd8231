/*
 * Wraps every subclass layout inside a shared navigation drawer and keeps the drawer's controls in
 * step with app state. setContentView is the entry point: it inflates the drawer frame, inflates
 * the subclass layout into R.id.content_frame, sets up the toolbar and DrawerToggle, and binds the
 * Wi-Fi switch, navigation, login, logout and version views. onResume then refreshes the switch
 * from ConnectionManager and shows either login or logout. Navigation clicks and the options menu
 * swap fragments in content_frame and toggle the map and add-hotspot actions, so
 * onCreateOptionsMenu must run before them to set optionsMenu.
 */
package com.daltatec.metropolis.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.daltatec.metropolis.R;
import com.daltatec.metropolis.domain.User;
import com.daltatec.metropolis.services.ConnectionManager;
import com.daltatec.metropolis.ui.fragment.FeedsFragment;
import com.daltatec.metropolis.ui.fragment.MapFragment;
import com.daltatec.metropolis.ui.fragment.SettingsFragment;
import com.daltatec.metropolis.ui.fragment.WifiListFragment;
import com.renlenix.utils.LogUtils;
import com.renlenix.utils.NetworkUtils;

/**
 * Subclasses must call setContentView(int) during onCreate, because drawerLayout, drawerToggle and
 * the drawer views are assigned only there, and onPostCreate, onResume and onConfigurationChanged
 * use them without null checks.
 */
public abstract class NavigationDrawerActivity extends AnalyticsActivity {
    public static final String TAG = NavigationDrawerActivity.class.getSimpleName();

    /**
     * The actual drawer layout component
     */
    protected DrawerLayout drawerLayout;

    /**
     * loginView and logoutView are kept mutually exclusive: onResume shows exactly one, based on
     * whether User.getCurrent returns a user, and onLogoutClicked flips them.
     */
    private TextView loginView;

    private TextView logoutView;
    /**
     * Set only by the three drawer navigation handlers; the options-menu swaps and
     * FragmentHostActivity's initial WifiListFragment leave it unchanged.
     */
    Fragment currentFragment;
    /**
     * The switch and progressBar take turns: showProgressBar hides the switch, and
     * showWifiConnected and showWifiDisconnected hide the bar and show the switch again.
     */
    private SwitchCompat wifiSwitch;
    private View progressBar;

    private ActionBarDrawerToggle drawerToggle;

    /**
     * Captured in onCreateOptionsMenu; the menu and navigation handlers call findItem on it
     * directly, so it has to be set before any of them run.
     */
    private Menu optionsMenu;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // drawerToggle is created in setContentView, so this line relies on the subclass having
        // called setContentView within onCreate.
        drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // updateWifiState returns early when getInstance gives null, and the switch keeps whatever
        // state it had.
        updateWifiState(ConnectionManager.getInstance());

        // Initialize user object
        User user = User.getCurrent(this);

        // Handle button visibility
        loginView.setVisibility(user == null ? View.VISIBLE : View.GONE);
        logoutView.setVisibility(user != null ? View.VISIBLE: View.GONE);
    }

    /**
     * Checks connected, then disconnected, then connecting; if none of the three holds, both
     * widgets are left as they are.
     */
    private void updateWifiState(ConnectionManager manager) {
        if (manager == null) {
            return;
        }

        if (manager.isWifiEnabled()) {
            showWifiConnected();
        } else if (manager.isWifiDisabled()) {
            showWifiDisconnected();
        } else if (manager.isWifiEnabling()) {
            showProgressBar();
        }
    }

    /**
     * The null checks make calls before setContentView has bound the widgets do nothing.
     */
    public void showWifiDisconnected() {
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }

        if (wifiSwitch != null) {
            wifiSwitch.setVisibility(View.VISIBLE);
            wifiSwitch.setChecked(false);
        }
    }

    public void showWifiConnected() {
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }

        if (wifiSwitch != null) {
            wifiSwitch.setVisibility(View.VISIBLE);
            wifiSwitch.setChecked(true);
        }
    }

    public void onStatusChanged(String status) {
    }

    /**
     * The flag is the switch's checked state: true runs turnWifiOn, which enables Wi-Fi, and
     * false runs turnWifiOff, which disables it, each on a new thread so the UI thread does not
     * wait. The progress bar stays in the switch's place until one of the showWifi methods is
     * called.
     */
    private void switchWifiInBackground(final boolean enable) {
        if (enable) {
            showProgressBar();

            new Thread(this::turnWifiOn).start();
        } else {
            showProgressBar();

            new Thread(this::turnWifiOff).start();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Pass any configuration change to the drawer toggles
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_actions, menu);
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Choosing the map action shows MapFragment and hides that action while showing
        // add-hotspot; add-hotspot does the reverse with WifiListFragment. Neither transaction
        // goes on the back stack.
        switch (item.getItemId()){
            case R.id.action_map:
                optionsMenu.findItem(R.id.action_add_hotspot).setVisible(true);
                optionsMenu.findItem(R.id.action_map).setVisible(false);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, new MapFragment())
                        .commit();

                break;
            case R.id.action_add_hotspot:
                optionsMenu.findItem(R.id.action_add_hotspot).setVisible(false);
                optionsMenu.findItem(R.id.action_map).setVisible(true);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, WifiListFragment.newInstance())
                        .commit();
                break;
        }
        // Handle your other action bar items...
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called on a background thread from switchWifiInBackground, as is turnWifiOff.
     */
    void turnWifiOn() {
        NetworkUtils.enableWifi(this);
    }

    void turnWifiOff() {
        NetworkUtils.disableWifi(this);
    }

    /**
     * A click has already toggled the switch when this listener runs, so isChecked gives the new
     * state: turning the switch on enables Wi-Fi.
     */
    void onWifiSwitchClicked(View view) {
        switchWifiInBackground(wifiSwitch.isChecked());
    }

    /**
     * Shows SettingsFragment, records it in currentFragment and pushes the transaction on the back
     * stack under the fragment's simple name, so Back returns to the previous content; then closes
     * the drawer and shows both actions.
     */
    void onNavSettingsClicked(View view) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, currentFragment = SettingsFragment.newInstance())
                .addToBackStack(SettingsFragment.class.getSimpleName())
                .commit();
        drawerLayout.closeDrawer(Gravity.START);
        //show the hotspot and map items
        optionsMenu.findItem(R.id.action_add_hotspot).setVisible(true);
        optionsMenu.findItem(R.id.action_map).setVisible(true);
    }

    /**
     * Unlike the other two navigation handlers, this WifiListFragment replacement is not added to
     * the back stack.
     */
    void onNavHomeClicked(View view) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, currentFragment = WifiListFragment.newInstance())
                .commit();
        drawerLayout.closeDrawer(Gravity.START);
        //show the hotspot and map items
        optionsMenu.findItem(R.id.action_add_hotspot).setVisible(true);
        optionsMenu.findItem(R.id.action_map).setVisible(true);

    }

    void onNavFeedClicked(View view) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, currentFragment = FeedsFragment.newInstance())
                .addToBackStack(FeedsFragment.class.getSimpleName())
                .commit();
        drawerLayout.closeDrawer(Gravity.START);
        //show the hotspot and map items
        optionsMenu.findItem(R.id.action_add_hotspot).setVisible(true);
        optionsMenu.findItem(R.id.action_map).setVisible(true);
    }

    /**
     * Passes MANUAL_LOGIN as true to HomeActivity; this activity is not finished and stays below
     * it.
     */
    void onNavLoginClicked(View view) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("MANUAL_LOGIN", true);
        startActivity(intent);
    }

    /**
     * The local user is cleared and the views flipped before the remote sign-outs run.
     */
    void onLogoutClicked(View view) {
        User.logout(this);
        loginView.setVisibility(View.VISIBLE);
        logoutView.setVisibility(View.GONE);

        // Sign-out of Facebook and Google login
        FirebaseAuth.getInstance().signOut();
        com.facebook.login.LoginManager.getInstance().logOut();

        Toast.makeText(this, "Successfully logged out.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the start drawer is closed does the default
        // handling pop the fragment back stack or finish.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The frame layout goes through AnalyticsActivity.setContentView and so gets its theme
     * handling. setupToolbar must come before setupDrawer, because DrawerToggle is built with
     * getToolbar().
     */
    @Override
    public void setContentView(int layoutResID) {
        // Wrap original view inside drawer view

        super.setContentView(R.layout.fragment_navigaton_drawer);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(layoutResID, viewGroup, true);

        setupToolbar(getString(R.string.app_name));


        // Storing the drawer layout for later use
        // Configure the drawer behavior
        setupDrawer();


        // Initialize WiFi switch widget
        wifiSwitch = (SwitchCompat) findViewById(R.id.metropolis_drawer_item_wifi_switch);
        // A click listener, not a checked-change listener, so setChecked calls from
        // showWifiConnected and showWifiDisconnected never start a Wi-Fi change.
        wifiSwitch.setOnClickListener(this::onWifiSwitchClicked);

        // Reference progress bar
        progressBar = findViewById(R.id.progressBar);

        // Hook event for settings button

        TextView settings = (TextView) findViewById(R.id.settings);
        // Each navigation view is null-checked, so a layout without it simply gets no binding.
        if (settings != null) {
            settings.setOnClickListener(this::onNavSettingsClicked);
        }

        // Hook event for home button
        TextView homebutton = (TextView) findViewById(R.id.txthome);
        if (homebutton != null) {
            homebutton.setOnClickListener(this::onNavHomeClicked);
        }

        TextView feedbutton = (TextView) findViewById(R.id.metrofeed);
        if (feedbutton != null) {
            feedbutton.setOnClickListener(this::onNavFeedClicked);
        }

        loginView =(TextView) findViewById(R.id.login);
        if (loginView != null) {
            loginView.setOnClickListener(this::onNavLoginClicked);
        }

        logoutView =(TextView) findViewById(R.id.logout);
        if (logoutView != null) {
            logoutView.setOnClickListener(this::onLogoutClicked);
        }

        // Show the app version
        TextView versionname = (TextView) findViewById(R.id.app_version);
        // When the version lookup fails, the label shows only the v prefix.
        versionname.setText("v" + getAppVersion(this));

    }

    /**
     * Reads versionName for this app's own package; NameNotFoundException is logged and the
     * initial empty value is returned.
     */
    private String getAppVersion(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logException(TAG, e.getMessage(), e);
        }
        return versionName;
    }

    /**
     * The toggle is also registered as the drawer listener so that drawer opening and closing
     * reach it.
     */
    private void setupDrawer() {
        // Storing the drawer layout for later use
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Configure the drawer behavior
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        // Enable the drawer toggle and its functionality
        drawerToggle = new DrawerToggle(this, this, drawerLayout, getToolbar(), R.string.app_name, R.string.app_name);
        drawerLayout.setDrawerListener(drawerToggle);

    }

    /**
     * INVISIBLE rather than GONE keeps the switch's layout space while the bar is shown.
     */
    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        wifiSwitch.setVisibility(View.INVISIBLE);
    }
}
