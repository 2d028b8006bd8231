package com.daltatec.metropolis.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonFont extends Button {

    public ButtonFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
