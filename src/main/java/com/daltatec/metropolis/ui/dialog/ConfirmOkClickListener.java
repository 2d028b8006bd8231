/*
 * OK-button handler for ConfirmDialog: calls onConfirmed when a listener is set, then dismisses
 * regardless.
 */
package com.daltatec.metropolis.ui.dialog;

import android.view.View;

final class ConfirmOkClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    ConfirmOkClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onConfirmed();
        }
        dialog.dismiss();
    }

}
