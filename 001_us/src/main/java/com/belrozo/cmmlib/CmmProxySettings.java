package com.belrozo.cmmlib;

import android.content.Context;

/**
 * Proxy configuration for the cmm network stack; SDKApplication gives it the application context
 * right after AppContext.
 */
public class CmmProxySettings {
    private static Context sContext;

    /**
     * A later call replaces the stored context; a null argument is stored as given.
     */
    public static void initialize(Context context) {
        sContext = context;
    }
}
