/*
 * Implemented by ListDialogFragment's host; receives the text of the tapped entry.
 */
package com.daltatec.metropolis.ui.dialog;

public interface ItemSelectionListener {
    void onItemSelected(String item);
}
