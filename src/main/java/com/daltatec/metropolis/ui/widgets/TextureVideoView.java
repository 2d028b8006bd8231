package com.daltatec.metropolis.ui.widgets;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.renlenix.utils.LogUtils;

import java.io.IOException;

/**
 * Plays a video through a MediaPlayer on this TextureView, scaled as setScaleType asks.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mediaPlayer;
    private VideoScaleType scaleType;
    private VideoListener listener;
    private boolean prepared;
    private boolean playRequested;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setScaleType(VideoScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setListener(VideoListener listener) {
        this.listener = listener;
    }

    public void setDataSource(AssetFileDescriptor afd) {
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this::onPrepared);
        mediaPlayer.setOnCompletionListener(mp -> listener.onCompletion());
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> scaleVideo(width, height));
        if (isAvailable()) {
            mediaPlayer.setSurface(new Surface(getSurfaceTexture()));
        }
        try {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            LogUtils.logException("TextureVideoView", e.getMessage(), e);
        }
    }

    private void onPrepared(MediaPlayer mp) {
        prepared = true;
        listener.onPrepared();
        if (playRequested) {
            mp.start();
        }
    }

    /**
     * Starts playback, or once the player is prepared.
     */
    public void play() {
        playRequested = true;
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        playRequested = false;
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    /**
     * Releases the player; a new setDataSource is needed to play again.
     */
    public void stop() {
        playRequested = false;
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    /**
     * CENTER_CROP fills the view keeping the video's aspect ratio, cutting off what overflows.
     */
    private void scaleVideo(int videoWidth, int videoHeight) {
        float scaleX = (float) getWidth() / videoWidth;
        float scaleY = (float) getHeight() / videoHeight;
        if (scaleType != VideoScaleType.CENTER_CROP || videoWidth == 0 || videoHeight == 0 || scaleX == 0 || scaleY == 0) {
            return;
        }
        float scale = Math.max(scaleX, scaleY);
        Matrix matrix = new Matrix();
        matrix.setScale(scale / scaleX, scale / scaleY, getWidth() / 2f, getHeight() / 2f);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
