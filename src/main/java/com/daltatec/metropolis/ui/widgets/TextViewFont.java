package com.daltatec.metropolis.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewFont extends TextView {

    public TextViewFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
