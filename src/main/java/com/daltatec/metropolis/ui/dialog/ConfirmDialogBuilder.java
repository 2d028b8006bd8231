/*
 * Collects ConfirmDialog settings as argument extras in one Bundle and attaches it in build. The
 * setters return the builder for chaining. Only the message and button labels can be set here.
 */
package com.daltatec.metropolis.ui.dialog;

import android.os.Bundle;

public class ConfirmDialogBuilder {

    /**
     * Created once per builder, so repeated build calls return the same dialog instance.
     */
    private ConfirmDialog dialog = new ConfirmDialog();
    private Bundle arguments = new Bundle();

    public ConfirmDialog build() {
        dialog.setArguments(arguments);
        return dialog;
    }

    public ConfirmDialogBuilder setMessageRes(int res) {
        arguments.putInt("EXTRA_RES_STRING_MESSAGE", res);
        return this;
    }

    public ConfirmDialogBuilder setNegativeRes(int res) {
        arguments.putInt("EXTRA_RES_STRING_NEGATIVE", res);
        return this;
    }

    public ConfirmDialogBuilder setPositiveRes(int res) {
        arguments.putInt("EXTRA_RES_STRING_POSITIVE", res);
        return this;
    }

}
