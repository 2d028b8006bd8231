package com.daltatec.metropolis.ui.widgets;

public interface VideoListener {
    void onPrepared();

    void onCompletion();
}
