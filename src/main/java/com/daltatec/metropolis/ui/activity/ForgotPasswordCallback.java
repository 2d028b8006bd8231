/*
 * Dialog dismissal handler for ForgotPasswordActivity: it sets the result code to 65881 and then
 * finishes, so the launching activity receives that code.
 */
package com.daltatec.metropolis.ui.activity;

import com.daltatec.metropolis.ui.dialog.InfoDialogListener;

final class ForgotPasswordCallback implements InfoDialogListener {
    final ForgotPasswordActivity activity;

    ForgotPasswordCallback(ForgotPasswordActivity forgotPasswordActivity) {
        this.activity = forgotPasswordActivity;
    }

    @Override
    public void onDismiss() {
        this.activity.setResult(65881);
        this.activity.finish();
    }
}
