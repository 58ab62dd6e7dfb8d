package com.belrozo.cmmlib;

/**
 * The log backend that the SDK's logger writes through: switched on and levelled by SDKApplication.
 * Native logging is the engine's; here it is only recorded.
 */
public class Logger {
    private static final Logger sInstance = new Logger();

    /**
     * Logging is on until setEnabled(false) is called.
     */
    private boolean mEnabled = true;
    /**
     * Starts at 0 until setLevel is called.
     */
    private int mLevel;
    private boolean mNativeLog;

    public static Logger getInstance() {
        return sInstance;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    /**
     * Only records the flag; nothing here starts or stops native logging.
     */
    public void startNativeLog(boolean start) {
        mNativeLog = start;
    }
}
