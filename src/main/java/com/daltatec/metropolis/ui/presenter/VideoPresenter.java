package com.daltatec.metropolis.ui.presenter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

import com.renlenix.utils.LogUtils;

public class VideoPresenter extends BasePresenter {
    public static final String TAG = VideoPresenter.class.getSimpleName();
    private static VideoPresenter instance;

    private Context context;
    private VideoView view;
    private VideoPresenter(){}

    /**
     * Method to get singleton instance of VideoPresenter
     *
     * @return - VideoPresenter object.
     */
    public static synchronized VideoPresenter getInstance() {
        if (instance == null) {
            instance = new VideoPresenter();
        }
        return instance;
    }

    public void playIntroVideo() {
        context.getResources().getDisplayMetrics();
        AssetFileDescriptor ad;
        try {
            ad = context.getAssets().openFd("video.mp4");
            view.playVideo(ad);
        } catch (IOException e) {
            LogUtils.logException(TAG, e.getMessage(), e);
        }

    }

    /**
     * Provide presenter with context, used to open assets and as the view
     *
     * @param context - context implementing VideoView
     */
    public void attach(Context context) {
        view = (VideoView)context;
        this.context = context;
    }
}
