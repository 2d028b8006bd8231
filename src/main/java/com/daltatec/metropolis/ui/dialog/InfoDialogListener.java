/*
 * Notified by InfoDialog when OK is pressed or the dialog is cancelled, just before it dismisses.
 */
package com.daltatec.metropolis.ui.dialog;

public interface InfoDialogListener {
    void onDismiss();
}
