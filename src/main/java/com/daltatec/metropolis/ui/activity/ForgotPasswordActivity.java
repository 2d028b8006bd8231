/*
 * Collects an email address for a password reset. A shared ForgotPasswordPresenter is attached to
 * this view, EmailWatcher re-checks the field on each edit, and the send button's listener starts
 * the request. Results come back through showMessage and showError as info dialogs. The typed
 * email survives recreation in the saved state.
 */
package com.daltatec.metropolis.ui.activity;

import android.os.Bundle;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.ui.presenter.ForgotPasswordPresenter;
import com.daltatec.metropolis.ui.presenter.ForgotPasswordView;
import com.daltatec.metropolis.ui.widgets.ButtonFont;
import com.daltatec.metropolis.ui.widgets.EditTextFont;

public class ForgotPasswordActivity extends AnalyticsActivity implements ForgotPasswordView {

    ForgotPasswordPresenter presenter;

    EditTextFont emailField;
    private ButtonFont sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.password_forgot_activity_layout);

        emailField = (EditTextFont) findViewById(R.id.login_email);
        sendButton = (ButtonFont) findViewById(R.id.send_password);

        emailField.setRequired(true);
        // The presenter is attached before the listeners are wired, so their callbacks find a
        // presenter that already has this view.
        presenter = ForgotPasswordPresenter.getInstance();
        presenter.attach(this);

        // The text is restored before the watcher is added, so the watcher does not fire for it.
        // The updateSendButton call below sets the button state instead.
        if (savedInstanceState != null) {
            emailField.setText(savedInstanceState.getString("reEmail"));
        }

        EmailWatcher emailWatcher = new EmailWatcher(this);
        emailField.addTextChangedListener(emailWatcher);

        sendButton.setOnClickListener(new ForgotPasswordClickListener(this));
        updateSendButton();
    }

    /**
     * The button is enabled only when the email text is non-empty, with no format check: "a"
     * enables it and "" disables it.
     */
    final void updateSendButton() {
        boolean isEnabled = true;
        String email = emailField.getText().toString();

        if (email == null || email.length() <= 0) isEnabled = false;

        sendButton.setEnabled(isEnabled);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(int messageResId) {
        // The ForgotPasswordCallback is passed in as the dialog's callback.
        showInfoDialog(null, getString(messageResId), new ForgotPasswordCallback(this), false);
    }

    @Override
    public void showError(int errorResId) {
        // Errors are resolved to text and go through the String overload of showMessage, not the
        // dialog above.
        showMessage(getString(errorResId));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("reEmail", emailField.getText().toString());
        super.onSaveInstanceState(outState);
    }


}
