/*
 * Cancel-button handler for ChangePasswordDialog: calls onCancelled if the host is still attached,
 * then dismisses.
 */
package com.daltatec.metropolis.ui.dialog;

import android.view.View;

final class PasswordCancelClickListener implements View.OnClickListener {

    final ChangePasswordDialog owner;

    PasswordCancelClickListener(ChangePasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onCancelled();
        }
        owner.dismiss();
    }

}
