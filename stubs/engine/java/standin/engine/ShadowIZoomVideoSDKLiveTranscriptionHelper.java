package standin.engine;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.internal.JNIOutPut;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKLiveTranscriptionHelper: start,
 * stop, status, languages, spoken content and history, over {@link Transcription}. Each call
 * needs the live transcription helper's handle and my being in the session; otherwise it answers
 * false, 0, empty lists, wrong usage or the status stop. History is empty while the session does
 * not allow viewing it.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKLiveTranscriptionHelper", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKLiveTranscriptionHelper {

    private static boolean acts(long handle) {
        if (!Engine.acts(handle, "liveTranscription")) {
            return false;
        }
        Transcription.fresh();
        return true;
    }

    @Implementation
    protected static boolean canStartLiveTranscriptionImpl(long pObj) {
        return acts(pObj) && Engine.privileged();
    }

    @Implementation
    protected static int getLiveTranscriptionStatusImpl(long pObj, JNIOutPut status) {
        boolean acts = acts(pObj);
        status.status = acts ? Transcription.status : Transcription.STOP;
        return acts ? Engine.SUCCESS : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static int startLiveTranscriptionImpl(long pObj) {
        return acts(pObj) ? Transcription.setStatus(Transcription.START) : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static int stopLiveTranscriptionImpl(long pObj) {
        return acts(pObj) ? Transcription.setStatus(Transcription.STOP) : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static List<Long> getAvailableSpokenLanguagesImpl(long pObj) {
        return acts(pObj) ? Transcription.handles(Transcription.spoken) : new ArrayList<Long>();
    }

    @Implementation
    protected static int setSpokenLanguageImpl(long pObj, int languageID) {
        return acts(pObj) ? Transcription.choose(Transcription.spoken, languageID, false) : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static long getSpokenLanguageImpl(long pObj) {
        return acts(pObj) && Transcription.mySpoken != null ? Transcription.mySpoken.handle : 0;
    }

    @Implementation
    protected static List<Long> getAvailableTranslationLanguagesImpl(long pObj) {
        return acts(pObj) ? Transcription.handles(Transcription.translations) : new ArrayList<Long>();
    }

    @Implementation
    protected static int setTranslationLanguageImpl(long pObj, int languageID) {
        return acts(pObj) ? Transcription.choose(Transcription.translations, languageID, true) : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static long getTranslationLanguageImpl(long pObj) {
        return acts(pObj) && Transcription.myTranslation != null ? Transcription.myTranslation.handle : 0;
    }

    @Implementation
    protected static int enableReceiveSpokenLanguageContentImpl(long pObj, boolean enable) {
        if (!acts(pObj)) {
            return Engine.WRONG_USAGE;
        }
        Transcription.receiveSpoken = enable;
        return Engine.SUCCESS;
    }

    @Implementation
    protected static boolean isReceiveSpokenLanguageContentEnabledImpl(long pObj) {
        return acts(pObj) && Transcription.receiveSpoken;
    }

    @Implementation
    protected static boolean isAllowViewHistoryTranslationMessageEnabledImpl(long pObj) {
        return acts(pObj) && Transcription.allowViewHistory;
    }

    @Implementation
    protected static List<Long> getHistoryTranslationMessageListImpl(long pObj) {
        return acts(pObj) && Transcription.allowViewHistory
                ? Transcription.handles(Transcription.history) : new ArrayList<Long>();
    }
}
