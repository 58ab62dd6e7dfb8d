/*
 * Reads the ID and name of a live transcription language from a native object, passing the long
 * handle straight through with no check in Java.
 */
package us.zoom.internal;

public class ILiveTranscriptionLanguage {
    public static int getLTTLanguageID(long handler) {
        return getLTTLanguageIDImpl(handler);
    }

    private static native int getLTTLanguageIDImpl(long handler);

    public static String getLTTLanguageName(long handler) {
        return getLTTLanguageNameImpl(handler);
    }

    private static native String getLTTLanguageNameImpl(long handler);
}
