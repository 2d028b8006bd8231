package com.daltatec.metropolis.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextFont extends EditText {

    private boolean required;

    public EditTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks the field as one the form needs filled in.
     */
    public void setRequired(boolean required) {
        this.required = required;
    }
}
