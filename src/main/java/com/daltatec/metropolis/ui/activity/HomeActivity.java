/*
 * Plays the intro video behind the tutorial screen this class inherits. The inherited presenter is
 * asked for the video and answers through playVideo with an asset descriptor. The view pauses in
 * onPause and stops in onStop.
 */
package com.daltatec.metropolis.ui.activity;

import android.content.res.AssetFileDescriptor;
import android.os.Bundle;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.ui.presenter.VideoView;
import com.daltatec.metropolis.ui.widgets.TextureVideoView;
import com.daltatec.metropolis.ui.widgets.VideoScaleType;

public class HomeActivity extends TutorialActivity implements VideoView {

    TextureVideoView videoView;

    private void requestVideo() {
        // Called from both onCreate and onResume, so a video stopped in onStop is requested again
        // when the user returns.
        presenter.playIntroVideo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = (TextureVideoView) findViewById(R.id.cropTextureView);
        // CENTER_CROP fills the whole view and cuts off whatever overflows.
        videoView.setScaleType(VideoScaleType.CENTER_CROP);
        videoView.setListener(new VideoViewListener(this));
        requestVideo();
    }

    @Override
    public void onPause() {
        videoView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestVideo();
    }

    @Override
    public void onStop() {
        videoView.stop();
        super.onStop();
    }

    @Override
    public void playVideo(AssetFileDescriptor afd) {
        videoView.setDataSource(afd);
        videoView.play();
    }

}
