package com.callavex.aimakeimage;

import android.app.Application;

import com.callavex.aimakeimage.utils.SharedUtil;

/**
 * Readies SharedUtil and stores the channel this build is published on under "appStore" before any
 * screen opens; HomeFragment reads it.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedUtil.init(this);
        SharedUtil.putString("appStore", getString(R.string.appStore));
    }
}
