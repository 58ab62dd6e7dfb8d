package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.ILiveTranscriptionLanguage: a language's id
 * and name, read from {@link Transcription.Language}; 0 and "" for an unknown handle.
 */
@Implements(className = "us.zoom.internal.ILiveTranscriptionLanguage", isInAndroidSdk = false)
public class ShadowILiveTranscriptionLanguage {

    @Implementation
    protected static int getLTTLanguageIDImpl(long handler) {
        Transcription.Language l = Transcription.language(handler);
        return l == null ? 0 : l.id;
    }

    @Implementation
    protected static String getLTTLanguageNameImpl(long handler) {
        Transcription.Language l = Transcription.language(handler);
        return l == null ? "" : l.name;
    }
}
