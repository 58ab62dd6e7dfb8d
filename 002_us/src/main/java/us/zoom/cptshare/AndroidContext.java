package us.zoom.cptshare;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * The {@link #initFromContext} method of class {@code AndroidContext}
 * <b>MUST</b> be called before use <b>ANY</b> classes or APIs of cptshare SDK 
 * 
 * <pre><code>
 * AndroidContext.initFromContext(context);
 * </code></pre>
 * 
 */
public class AndroidContext {
    static {
        // The C++ runtime is loaded first so the cptshare library can link against it when it
        // loads.
        System.loadLibrary("c++_shared");
        System.loadLibrary("cptshare");
    }
    
    private static native void initAppPackageName(String packageName);

    /**
     * set application {@code applicationContext} before using cptshare SDK.
     * @param applicationContext the application context
     */
    public static void initFromContext(@Nullable Context applicationContext) {
        // A null context fails fast with an explicit NullPointerException instead of reaching
        // native code.
        if (applicationContext == null) {
            throw new NullPointerException("context cannot be null");
        }

        // A null package name is skipped silently, leaving the native side without one, but no
        // exception is thrown.
        String pkgName = applicationContext.getPackageName();
        if (pkgName != null) {
            AndroidContext.initAppPackageName(pkgName);
        }
    }
}
