/*
 * Keeps one lazily built ConfMgr shared across the process, and hands out the SDK application
 * object as the Android application context.
 */
package com.belrozo.videobox.confapp;

import android.content.Context;

import us.zoom.internal.SDKApplication;

public class ConfMgr {
    private static ConfMgr instance = null;
    private static final String TAG = ConfMgr.class.getSimpleName();

    private ConfMgr() {}

    public synchronized static ConfMgr getInstance() {
        if (null == instance) {
            instance = new ConfMgr();
        }
        return instance;
    }

    /**
     * The next getInstance call after this builds a new object, while references already handed
     * out keep pointing at the old one.
     */
    public synchronized static void clearInstance() {
        instance = null;
    }

    public static Context getApplicationContext() {
        return SDKApplication.getInstance();
    }
}
