/*
 * Save-button handler for ChangePasswordDialog. It reads the field's current text and passes it
 * with the dialog's hotspot to the host listener if attached, then dismisses. The text is passed
 * as typed, and can be empty.
 */
package com.daltatec.metropolis.ui.dialog;

import android.view.View;
import android.widget.EditText;

final class PasswordSaveClickListener implements View.OnClickListener {

    final ChangePasswordDialog owner;
    final EditText passwordField;

    PasswordSaveClickListener(ChangePasswordDialog owner, EditText passwordField) {
        this.owner = owner;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onPasswordChanged(
                passwordField.getText().toString(),
                owner.hotspot
            );
        }
        owner.dismiss();
    }

}
