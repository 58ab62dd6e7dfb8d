/*
 * Keeps one lazily created process-wide instance that clearInstance discards, and supplies the
 * application Context from SDKApplication.
 */
package com.belrozo.videobox.confapp;

import android.content.Context;

import us.zoom.internal.SDKApplication;

public class ConfMgr {

    /** Basic tag for debug usage. */
    private static final String TAG = "ConfMgr";

    private static ConfMgr instance;

    private ConfMgr() {}

    /**
     * Synchronized so concurrent first calls share one instance; after clearInstance the next call
     * builds a new one.
     */
    public static synchronized ConfMgr getInstance() {
        if (instance == null) {
            instance = new ConfMgr();
        }

        return instance;
    }

    public static synchronized void clearInstance() {
        instance = null;
    }

    public static Context getApplicationContext() {
        return SDKApplication.getInstance();
    }
}
