/*
 * Click handler for ForgotPasswordActivity that reads the current text of emailField and passes
 * it, as typed, to the presenter's requestPasswordReset.
 */
package com.daltatec.metropolis.ui.activity;

import android.view.View;

final class ForgotPasswordClickListener implements View.OnClickListener {
    final ForgotPasswordActivity activity;

    ForgotPasswordClickListener(ForgotPasswordActivity forgotPasswordActivity) {
        this.activity = forgotPasswordActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.presenter.requestPasswordReset(this.activity.emailField.getText().toString());
    }
}
