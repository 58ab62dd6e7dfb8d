/*
 * Static accessors for a single native live transcription message, named by a long handle. Each
 * method forwards the handle to its private native counterpart and returns that result as it is.
 * The string fields are read one call at a time, so reading a whole message takes six separate
 * native calls.
 */
package us.zoom.internal;

public class ILiveTranscriptionMessageInfo {
    public static String getMessageID(long handler) {
        return getMessageIDImpl(handler);
    }

    private static native String getMessageIDImpl(long handler);

    public static String getSpeakerID(long handler) {
        return getSpeakerIDImpl(handler);
    }

    private static native String getSpeakerIDImpl(long handler);

    public static String getSpeakerName(long handler) {
        return getSpeakerNameImpl(handler);
    }

    private static native String getSpeakerNameImpl(long handler);

    public static String getMessageContent(long handler) {
        return getMessageContentImpl(handler);
    }

    private static native String getMessageContentImpl(long handler);

    /**
     * The time stamp comes back as a raw long from native. No unit conversion or time zone is
     * applied here.
     */
    public static long getTimeStamp(long handler) {
        return getTimeStampImpl(handler);
    }

    private static native long getTimeStampImpl(long handler);

    public static int getMessageType(long handler) {
        return getMessageTypeImpl(handler);
    }

    private static native int getMessageTypeImpl(long handler);
}
