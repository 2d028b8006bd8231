package com.daltatec.metropolis.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Has the presenter re-check the email and password as either field changes, which enables the
 * login button.
 */
final class LoginTextWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.loginPresenter.validateCredentials(activity.emailField.getText().toString(), activity.passwordField.getText().toString());
    }
}
