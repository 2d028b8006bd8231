package com.daltatec.metropolis.ui.widgets;

public enum VideoScaleType {
    CENTER_CROP
}
