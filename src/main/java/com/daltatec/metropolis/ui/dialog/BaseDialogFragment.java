package com.daltatec.metropolis.ui.dialog;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialogs; the tag names the dialog in the fragment manager.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * The dialog class's simple name, the same as its TAG.
     */
    public String getDialogTag() {
        return getClass().getSimpleName();
    }
}
