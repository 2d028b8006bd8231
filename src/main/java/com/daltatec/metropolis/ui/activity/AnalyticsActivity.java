/*
 * Base activity for the app screens, holding the Firebase Analytics instance, the toolbar and the
 * dialog helpers. onCreate creates analytics and the input method manager; setContentView may
 * apply a theme from MainApplication before inflating; setupToolbar binds the toolbar once the
 * layout exists. Every dialog helper builds a fragment transaction that removes any dialog with
 * the same tag and commits only while the activity is not finishing.
 */
package com.daltatec.metropolis.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.daltatec.metropolis.MainApplication;
import com.daltatec.metropolis.R;
import com.daltatec.metropolis.ui.dialog.BaseDialogFragment;
import com.daltatec.metropolis.ui.dialog.InfoDialog;
import com.daltatec.metropolis.ui.dialog.InfoDialogListener;

public abstract class AnalyticsActivity extends AppCompatActivity {
    /**
     * Reference to the IME manager service to avoid over fetching it
     */
    private InputMethodManager inputMethodManager;
    private Toolbar toolbar;

    /**
     * Public and read directly by the callbacks in this package to log events; null until onCreate
     * has run.
     */
    public FirebaseAnalytics analytics;

    /**
     * Show a Info dialog to provide error message to the user
     *
     * @param message  the error message to be shown
     * @param callback callback for any actions after dismissing the dialog
     */
    private void showErrorDialog(String message, InfoDialogListener callback) {
        // Checked here and again in showDialogInternal; a finishing activity never gets the
        // dialog.
        if (!this.isFinishing()) {
            this.showDialogInternal(null, message, callback, android.R.drawable.ic_dialog_alert, false);
        }
    }

    /**
     * Show a info dialog with OK button
     *
     * @param title    title to show
     * @param message  message to show
     * @param listener buttons listener
     * @param icon     icon to show
     * @param canceled whether to allow the dialog to be dismissed by tap on the background view
     */
    private void showDialogInternal(String title, String message, InfoDialogListener listener, int icon, boolean canceled) {
        // Any dialog already tagged dialogInfo is removed in the same transaction, so at most one
        // info dialog is shown at a time.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment infoFragment = getSupportFragmentManager().findFragmentByTag("dialogInfo");
        if (infoFragment != null) {
            fragmentTransaction.remove(infoFragment);
        }

        // Back pops this unnamed entry, reversing the transaction and taking the dialog away.
        fragmentTransaction.addToBackStack(null);

        InfoDialog infoDialog = InfoDialog.newInstance(title, message, icon, canceled);
        infoDialog.setListener(listener);

        // Add the Fragment to the FragmentManager, which will then display it.
        fragmentTransaction.add(infoDialog, "dialogInfo");
        // we need not commit after fragment is paused or save instance state
        if (!this.isFinishing()) {
            // commitAllowingStateLoss lets the dialog appear even after state has been saved, at
            // the cost of it not being restored; when finishing, the transaction is built but
            // never committed.
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    /**
     * Show dialog message
     *
     * @param message message to show
     */
    void showMessage(String message) {
        // Error-style dialog with no title, the platform alert icon and no listener.
        this.showErrorDialog(message, null);
    }


    /**
     * initialize toolbar and define default behavior for it
     *
     * @param title title of the toolbar
     */
    protected void setupToolbar(String title) {
        // Must run after the layout is set, since it looks up R.id.toolbar; if the layout has
        // none, toolbar stays null and no support action bar is installed.
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);

        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.getSupportActionBar().setDisplayUseLogoEnabled(false);
            this.getSupportActionBar().setHomeButtonEnabled(true);
            this.getSupportActionBar().setTitle(title);
        }


    }

    /**
     * Access to the toolbar object
     *
     * @return the toolbar, or null if the layout has none
     */
    public Toolbar getToolbar() {
        return this.toolbar;
    }



    /**
     * Like showDialogInternal, but keyed by the dialog's own getDialogTag and not added to the
     * back stack.
     */
    void showFragmentDialog(BaseDialogFragment fragmentDialog) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        Fragment infoFragment = getSupportFragmentManager().findFragmentByTag(fragmentDialog.getDialogTag());
        if (infoFragment != null) {
            fragmentTransaction.remove(infoFragment);
        }

        // Add the Fragment to the FragmentManager, which will then display it.
        fragmentTransaction.add(fragmentDialog, fragmentDialog.getDialogTag());

        // we need not commit after fragment is paused or save instance state
        if (!this.isFinishing()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Show a Info dialog with OK button
     *
     * @param title    title to show
     * @param message  message to show
     * @param listener buttons listener
     * @param canceled whether to allow the dialog to be dismissed by tap on the background view
     */
    public void showInfoDialog(String title, String message, InfoDialogListener listener, boolean canceled) {
        // we do not show dialog if the activity is already destroyed or stopped.
        if (!this.isFinishing()) {
            this.showDialogInternal(title, message, listener, R.drawable.info_icon_30dip, canceled);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once here so later uses need not look the service up again.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        analytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Default handling of toolbar events
     *
     * @param item menu item that was selected
     * @return true if the event was handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up/Home finishes this activity rather than navigating to a parent; other items get the
        // default handling.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {

        // A nonzero getAppTheme value is applied as the theme; setTheme has to come before
        // super.setContentView for it to affect the inflated views, and zero keeps the current
        // theme.
        if(MainApplication.getAppTheme() != 0){
            this.setTheme(MainApplication.getAppTheme() );
        }

        super.setContentView(layoutResID);
    }

}
