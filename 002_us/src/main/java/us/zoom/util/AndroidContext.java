/*
 * Loads the shared C++ runtime and then the util native library once, when the class initializes,
 * and hands the app's package name to a native initializer.
 */
package us.zoom.util;

import android.content.Context;

import androidx.annotation.Nullable;

public class AndroidContext {

	static {
        System.loadLibrary("c++_shared");
        System.loadLibrary("zoom_util");
	}
	
	/**
	 * Passes the application's package name to native code
	 */
	
    public static void setAppContext(@Nullable Context appContext) {
        String packageName = appContext != null ? appContext.getPackageName() : null;
        // A null context or package name skips the native call.
        if (packageName != null) {
        	initAppPackageName(packageName);
        }
    }

    private native static void initAppPackageName(String name);
    
}
