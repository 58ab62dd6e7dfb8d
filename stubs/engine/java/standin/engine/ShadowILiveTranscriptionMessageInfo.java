package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.ILiveTranscriptionMessageInfo: a transcribed
 * line's fields, read from {@link Transcription.Line}; the speaker id is the user's id. An
 * unknown handle answers "" or 0.
 */
@Implements(className = "us.zoom.internal.ILiveTranscriptionMessageInfo", isInAndroidSdk = false)
public class ShadowILiveTranscriptionMessageInfo {

    @Implementation
    protected static String getMessageIDImpl(long handler) {
        Transcription.Line l = Transcription.line(handler);
        return l == null ? "" : l.id;
    }

    @Implementation
    protected static String getSpeakerIDImpl(long handler) {
        Transcription.Line l = Transcription.line(handler);
        return l == null ? "" : String.valueOf(l.speaker.id);
    }

    @Implementation
    protected static String getSpeakerNameImpl(long handler) {
        Transcription.Line l = Transcription.line(handler);
        return l == null ? "" : l.speaker.name;
    }

    @Implementation
    protected static String getMessageContentImpl(long handler) {
        Transcription.Line l = Transcription.line(handler);
        return l == null ? "" : l.content;
    }

    @Implementation
    protected static long getTimeStampImpl(long handler) {
        Transcription.Line l = Transcription.line(handler);
        return l == null ? 0 : l.time;
    }

    @Implementation
    protected static int getMessageTypeImpl(long handler) {
        Transcription.Line l = Transcription.line(handler);
        return l == null ? 0 : l.type;
    }
}
