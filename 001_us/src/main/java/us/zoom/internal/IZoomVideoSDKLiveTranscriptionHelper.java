/*
 * Exposes live transcription and translation to Java by forwarding every call to a private native
 * method with the same parameters. Results come back as a boolean, int, long or List<Long>,
 * exactly as native code produces them. getLiveTranscriptionStatus returns an int and passes its
 * JNIOutPut object to native code along with pObj. No state is kept in Java, so each getter asks
 * native code again.
 */
package us.zoom.internal;

import java.util.List;

public class IZoomVideoSDKLiveTranscriptionHelper {
    public static boolean canStartLiveTranscription(long pObj){return canStartLiveTranscriptionImpl(pObj);}
    private static native boolean canStartLiveTranscriptionImpl(long pObj);

    public static int getLiveTranscriptionStatus(long pObj,JNIOutPut status){return getLiveTranscriptionStatusImpl(pObj,status);}
    private static native int getLiveTranscriptionStatusImpl(long pObj,JNIOutPut status);

    public static int startLiveTranscription(long pObj){return startLiveTranscriptionImpl(pObj);}
    private static native int startLiveTranscriptionImpl(long pObj);

    public static int stopLiveTranscription(long pObj){return stopLiveTranscriptionImpl(pObj);}
    private static native int stopLiveTranscriptionImpl(long pObj);

    /**
     * Language list getters return the native List<Long> directly, with no null or empty check.
     */
    public static List<Long> getAvailableSpokenLanguages(long pObj){return getAvailableSpokenLanguagesImpl(pObj);}
    private static native List<Long> getAvailableSpokenLanguagesImpl(long pObj);

    /**
     * setSpokenLanguage takes an int languageID while getSpokenLanguage returns a long. A value
     * read back has to be cast before it is passed to the setter; for example, (int) 5L gives 5.
     */
    public static int setSpokenLanguage(long pObj,int languageID){return setSpokenLanguageImpl(pObj,languageID);}
    private static native int setSpokenLanguageImpl(long pObj,int languageID);

    public static long getSpokenLanguage(long pObj){return getSpokenLanguageImpl(pObj);}
    private static native long getSpokenLanguageImpl(long pObj);

    public static List<Long> getAvailableTranslationLanguages(long pObj){return getAvailableTranslationLanguagesImpl(pObj);}
    private static native List<Long> getAvailableTranslationLanguagesImpl(long pObj);

    /**
     * Translation language uses the same pairing as spoken language: the setter takes an int and
     * the getter returns a long.
     */
    public static int setTranslationLanguage(long pObj,int languageID){return setTranslationLanguageImpl(pObj,languageID);}
    private static native int setTranslationLanguageImpl(long pObj,int languageID);

    public static long getTranslationLanguage(long pObj){return getTranslationLanguageImpl(pObj);}
    private static native long getTranslationLanguageImpl(long pObj);

    public static int enableReceiveSpokenLanguageContent(long pObj,boolean enable){return enableReceiveSpokenLanguageContentImpl(pObj,enable);}
    private static native int enableReceiveSpokenLanguageContentImpl(long pObj,boolean enable);

    public static boolean isReceiveSpokenLanguageContentEnabled(long pObj){return isReceiveSpokenLanguageContentEnabledImpl(pObj);}
    private static native boolean isReceiveSpokenLanguageContentEnabledImpl(long pObj);

    /**
     * This flag and getHistoryTranslationMessageList are independent native calls; the list getter
     * does not consult the flag first.
     */
    public static boolean isAllowViewHistoryTranslationMessageEnabled(long pObj){return isAllowViewHistoryTranslationMessageEnabledImpl(pObj);}
    private static native boolean isAllowViewHistoryTranslationMessageEnabledImpl(long pObj);

    public static List<Long> getHistoryTranslationMessageList(long pObj){return getHistoryTranslationMessageListImpl(pObj);}
    private static native List<Long> getHistoryTranslationMessageListImpl(long pObj);
}
