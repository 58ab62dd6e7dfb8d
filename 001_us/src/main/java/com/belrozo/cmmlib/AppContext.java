package com.belrozo.cmmlib;

import android.content.Context;

/**
 * Holds the application context for the cmm layer; SDKApplication sets it once, before the native
 * libraries are loaded.
 */
public class AppContext {
    private static Context sAppContext;

    /**
     * A later call replaces the stored context; a null argument is stored as given.
     */
    public static void initialize(Context context) {
        sAppContext = context;
    }
}
