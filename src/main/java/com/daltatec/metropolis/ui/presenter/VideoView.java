/*
 * Receives the opened intro video asset descriptor for playback.
 */
package com.daltatec.metropolis.ui.presenter;

import android.content.res.AssetFileDescriptor;

public interface VideoView {
    void playVideo(AssetFileDescriptor ad);
}
