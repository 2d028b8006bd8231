package com.daltatec.metropolis.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the send button of ForgotPasswordActivity as the email field changes.
 */
final class EmailWatcher implements TextWatcher {
    final ForgotPasswordActivity activity;

    EmailWatcher(ForgotPasswordActivity activity) {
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
        activity.updateSendButton();
    }
}
