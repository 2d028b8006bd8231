/*
 * Collects registration details in six required fields, validates them through RegisterPresenter
 * and submits the chosen country to it. The presenter reports back through the view methods: a
 * failure shows a message, and a success ends the screen with RESULT_OK. Each outcome logs a
 * "sign_up" analytics event with the Email method, the outcome and the country text. The country
 * is picked from a list dialog rather than typed, and field contents survive recreation through
 * the saved instance state.
 */
package com.daltatec.metropolis.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.ui.dialog.ItemSelectionListener;
import com.daltatec.metropolis.ui.dialog.ListDialogFragment;
import com.daltatec.metropolis.ui.presenter.RegisterPresenter;
import com.daltatec.metropolis.ui.presenter.RegisterView;
import com.daltatec.metropolis.ui.widgets.ButtonFont;
import com.daltatec.metropolis.ui.widgets.EditTextFont;

public class RegisterActivity extends AnalyticsActivity implements RegisterView, ItemSelectionListener {

    private EditTextFont emailField;
    private EditTextFont firstNameField;
    private EditTextFont lastNameField;
    private EditTextFont passwordField;
    private EditTextFont confirmPasswordField;
    /**
     * Filled only by the country picker or by state restore, since onCreate makes it unfocusable.
     */
    private EditTextFont countryField;

    /**
     * Created in onCreate and attached to this view; it supplies the country list, the validation
     * and the registration call.
     */
    private RegisterPresenter presenter;

    /**
     * Sets the exit animation; it has to run right after finish() for the transition to apply, as
     * both callers do.
     */
    private void leaveWithAnimation() {
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * Any previous picker with the same tag is removed in the same transaction, so repeated taps
     * leave a single dialog. The transaction is added to the back stack, and
     * commitAllowingStateLoss avoids an exception if state was already saved.
     */
    private void showCountryPicker() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        //Remove any existing dialogues
        Fragment previousFragment = fragmentManager.findFragmentByTag(ListDialogFragment.TAG);
        if (previousFragment != null) {
            fragmentTransaction.remove(previousFragment);
        }
        fragmentTransaction.addToBackStack(null);

        fragmentTransaction.add(ListDialogFragment.newInstance(presenter.getCountries()), ListDialogFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * All six fields go to the presenter, which decides validity; submit goes ahead only when it
     * returns true.
     */
    private boolean validateInput() {

        return presenter.validateForm(emailField,
                passwordField,
                confirmPasswordField,
                firstNameField,
                lastNameField,
                countryField);

    }

    @Override
    public void onItemSelected(String item) {
        // The picked item becomes the country text.
        countryField.setText(item);
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(int errorResId) {
        // Turns the resource into text and reuses the server-error path, so local errors also log
        // a failed sign-up event.
        showServerError(this.getString(errorResId));
    }

    @Override
    public void showServerError(String error) {
        showMessage(error);

        Bundle params = new Bundle();
        params.putString("sign_up_method", "Email");
        params.putBoolean("SUCCESS", false);
        params.putString("Country", countryField.getText().toString());
        // Failure event: method Email, SUCCESS false, and the current country text, which may be
        // empty.
        analytics.logEvent("sign_up", params);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void navigateToMain() {

        Bundle params = new Bundle();
        params.putString("sign_up_method", "Email");
        params.putBoolean("SUCCESS", true);
        params.putString("Country", countryField.getText().toString());
        analytics.logEvent("sign_up", params);

        // Ends with RESULT_OK for the caller rather than opening another screen. The success event
        // is logged first, with the same keys as the failure event.
        setResult(RESULT_OK);
        finish();
    }

    void onSubmitClicked(View view) {
        if(validateInput()) {
            // Only the country text is passed to register here.
            presenter.register(countryField.getText().toString());
        }
    }

    void onCountryClicked(View view) {
        showCountryPicker();
    }

    @Override
    public void onBackPressed() {
        finish();
        leaveWithAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode( LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.account_creation_activity_layout);

        emailField              = (EditTextFont) findViewById(R.id.create_email);
        firstNameField          = (EditTextFont) findViewById(R.id.editFirstName);
        lastNameField           = (EditTextFont) findViewById(R.id.editLastName);
        passwordField           = (EditTextFont) findViewById(R.id.create_password);
        confirmPasswordField    = (EditTextFont) findViewById(R.id.create_repassword);
        countryField            = (EditTextFont) findViewById(R.id.editDateOfBirth);

        // Each field is marked required before validation reads it.
        emailField.setRequired(true);
        firstNameField.setRequired(true);
        lastNameField.setRequired(true);
        passwordField.setRequired(true);
        confirmPasswordField.setRequired(true);
        countryField.setRequired(true);

        // Unfocusable, so a tap reaches the click listener that opens the picker instead of
        // starting text entry.
        countryField.setFocusable(false);

        presenter = RegisterPresenter.create();
        presenter.attach(this);

        ButtonFont submitButton = (ButtonFont) findViewById(R.id.create_create);
        submitButton.setOnClickListener(view -> onSubmitClicked(view));

        countryField.setOnClickListener(view -> onCountryClicked(view));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The action bar home button acts like Back: it finishes with the same exit animation.
            case android.R.id.home:
                finish();
                leaveWithAnimation();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);

        // Keys match those written in onSaveInstanceState; a missing key yields null.
        emailField.setText(savedInstanceState.getString("reEmail"));
        firstNameField.setText(savedInstanceState.getString("reFirst"));
        lastNameField.setText(savedInstanceState.getString("reLast"));
        passwordField.setText(savedInstanceState.getString("rePassword"));
        countryField.setText(savedInstanceState.getString("reCountry"));
        confirmPasswordField.setText(savedInstanceState.getString("reConfirm"));

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves every field as text, the password fields included, before the superclass saves its
        // own state.
        outState.putString("reEmail", emailField.getText().toString());
        outState.putString("rePassword", passwordField.getText().toString());
        outState.putString("reConfirm", confirmPasswordField.getText().toString());
        outState.putString("reFirst", firstNameField.getText().toString());
        outState.putString("reLast", lastNameField.getText().toString());
        outState.putString("reCountry", countryField.getText().toString());

        super.onSaveInstanceState(outState);
    }
}
