/*
 * Email and password sign-in screen driven by LoginPresenter. The presenter checks the fields once
 * at startup and again on each edit through LoginTextWatcher. It answers through the LoginView
 * methods: enabling the login button, filling a stored username, reporting errors, or finishing on
 * success. Success and failure are each logged as a login analytics event. The caller gets
 * RESULT_OK on success or RESULT_CANCELED on back. Field contents survive recreation, with the
 * password passed through EncodingUtils.xorEncode when saved and UserPreferences.decodePassword
 * when restored.
 */
package com.daltatec.metropolis.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.f.UserPreferences;
import com.daltatec.metropolis.ui.presenter.LoginPresenter;
import com.daltatec.metropolis.ui.presenter.LoginView;
import com.daltatec.metropolis.ui.widgets.ButtonFont;
import com.daltatec.metropolis.ui.widgets.EditTextFont;
import com.daltatec.metropolis.ui.widgets.TextViewFont;
import com.renlenix.utils.EncodingUtils;
import com.renlenix.utils.LogUtils;

import java.io.UnsupportedEncodingException;

public class LoginActivity extends AnalyticsActivity implements LoginView {

    EditTextFont emailField;
    EditTextFont passwordField;
    LoginPresenter loginPresenter;

    private ButtonFont loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_activity_layout);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        emailField = (EditTextFont) findViewById(R.id.login_email);
        passwordField = (EditTextFont) findViewById(R.id.login_password);
        emailField.setRequired(true);
        passwordField.setRequired(true);

        loginButton = (ButtonFont) findViewById(R.id.login_login);
        TextViewFont forgotPasswordText = (TextViewFont) findViewById(R.id.login_forgot_password);

        // Each activity instance gets its own presenter from create(), attached before anything
        // can call back into the view.
        loginPresenter = LoginPresenter.create();
        loginPresenter.attach(this);

        // After recreation the typed fields come from saved state. Only a fresh start asks the
        // presenter to restore a previous session.
        if (savedInstanceState != null) {
            emailField.setText(savedInstanceState.getString("reEmail"));
            passwordField.setText(UserPreferences.decodePassword(savedInstanceState.getString("rePassword")));
        } else {
            loginPresenter.restoreSession();
        }

        LoginTextWatcher loginWatcher = new LoginTextWatcher(this);
        emailField.addTextChangedListener(loginWatcher);
        // One watcher serves both fields, so a change in either one re-runs the check.
        passwordField.addTextChangedListener(loginWatcher);

        loginButton.setOnClickListener(view -> onLoginClick(view));
        forgotPasswordText.setOnClickListener(view -> onForgotPasswordClick(view));
        // This initial check sets the button for text already present, including restored text,
        // because setText ran before the watchers were attached.
        loginPresenter.validateCredentials(emailField.getText().toString(), passwordField.getText().toString());
    }

    private void transitionBack() {
        // Slide animation shared by both back paths, applied just before finish.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    void onLoginClick(View view) {
        loginPresenter.login(emailField.getText().toString(), passwordField.getText().toString());
    }

    void onForgotPasswordClick(View view) {
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        startActivity(intent);
    }

    @Override
    public void setLoginEnabled(Boolean enabled) {
        loginButton.setEnabled(enabled);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showError(int errorResId) {
        // Shows the error text, then records a login event with SUCCESS set to false.
        showMessage(getString(errorResId));
        Bundle params = new Bundle();
        params.putBoolean("SUCCESS", false);
        analytics.logEvent("login", params);
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void navigateToMain() {
        // RESULT_OK is set before finish, so the launching activity sees a successful sign-in.
        setResult(RESULT_OK);
        Bundle params = new Bundle();
        params.putBoolean("SUCCESS", true);
        analytics.logEvent("login", params);
        finish();
    }

    @Override
    public void fillUsername(String username) {
        emailField.setText(username);
        // Focus moves to the password field once the username is filled.
        passwordField.requestFocus();
    }

    @Override
    public void onBackPressed() {
        transitionBack();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar home behaves like back: it plays the animation, sets RESULT_CANCELED and
        // finishes.
        switch (item.getItemId()) {
            case android.R.id.home:
                transitionBack();
                setResult(RESULT_CANCELED);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("reEmail", emailField.getText().toString());
        try {
            // The password is saved only in encoded form, under rePassword. If encoding throws,
            // the exception is logged and no rePassword key is written.
            outState.putString("rePassword", EncodingUtils.xorEncode(passwordField.getText().toString()));
        } catch (UnsupportedEncodingException e) {
            LogUtils.logException(LoginActivity.class.getSimpleName(), e.getMessage(), e);
        }
    }
}
