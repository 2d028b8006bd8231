/*
 * Cancel-button handler for ConfirmDialog: notifies the dialog's listener if one is set, then
 * dismisses in either case.
 */
package com.daltatec.metropolis.ui.dialog;

import android.view.View;

final class ConfirmCancelClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    ConfirmCancelClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancelled();
        }
        dialog.dismiss();
    }

}
