/*
 * Loads the zSdkCore native library on class load and hands out one lazily created shared instance
 * whose init call runs native setup.
 */
package us.zoom.internal;

public class SDKBridge {
    static {
        System.loadLibrary("zSdkCore");
    }

    /**
     * Volatile lets the unlocked null check in getInstance see only a fully constructed instance.
     */
    private static volatile SDKBridge sInstance = null;

    public static SDKBridge getInstance() {
        if (sInstance == null) {
            synchronized (SDKBridge.class) {
                if (sInstance == null) {
                    sInstance = new SDKBridge();
                }
            }
        }

        return sInstance;
    }

    public void init() {
        nativeInit();
    }

    private native void nativeInit();
}
