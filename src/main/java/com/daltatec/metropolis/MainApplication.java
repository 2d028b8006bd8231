package com.daltatec.metropolis;

import android.app.Application;

public class MainApplication extends Application {
    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    /** The theme the app's screens apply before inflating their layout. */
    public static int getAppTheme() {
        return R.style.AppTheme;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
