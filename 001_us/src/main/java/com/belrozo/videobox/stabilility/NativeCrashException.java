package com.belrozo.videobox.stabilility;

/**
 * Stands for a crash of the native engine, handed by NativeCrashReporter to the default uncaught
 * exception handler; its message is the minidump file name.
 */
public class NativeCrashException extends RuntimeException {

    /**
     * The file name becomes getMessage(), so the handler can find the dump from it.
     */
    public NativeCrashException(String minidumpFilename) {
        super(minidumpFilename);
    }
}
