/*
 * Makes HomeActivity's videoView loop: once prepared it is set to loop, and each completion starts
 * playback again through play().
 */
package com.daltatec.metropolis.ui.activity;

import com.daltatec.metropolis.ui.widgets.VideoListener;

final class VideoViewListener implements VideoListener {
    final HomeActivity homeActivity;

    VideoViewListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onCompletion() {
        this.homeActivity.videoView.play();
    }

    @Override
    public void onPrepared() {
        this.homeActivity.videoView.setLooping(true);
    }
}
