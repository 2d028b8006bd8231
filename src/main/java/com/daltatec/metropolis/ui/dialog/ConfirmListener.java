/*
 * Called by ConfirmDialog for the OK button or a cancel, before it dismisses.
 */
package com.daltatec.metropolis.ui.dialog;

public interface ConfirmListener {
    void onConfirmed();

    void onCancelled();
}
