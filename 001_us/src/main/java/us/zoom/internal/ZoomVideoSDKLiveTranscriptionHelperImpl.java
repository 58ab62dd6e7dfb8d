/*
 * Exposes live transcription and translation through one process-wide object whose methods each
 * fetch the native helper handle from IZoomVideoSDK and forward to
 * IZoomVideoSDKLiveTranscriptionHelper. Plain settings return the native value directly. Language
 * and message queries get native handles as longs and turn them into Java objects by reading each
 * field through the static getters of the internal ILiveTranscriptionLanguage and
 * ILiveTranscriptionMessageInfo. The object keeps no state of its own beyond the singleton
 * reference.
 */
package us.zoom.internal;

import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.ZoomVideoSDKLiveTranscriptionHelper;

public class ZoomVideoSDKLiveTranscriptionHelperImpl implements ZoomVideoSDKLiveTranscriptionHelper {
    private static final String TAG = "ZoomVideoSDKLiveTranscriptionHelperImpl";

    /**
     * volatile so that a thread reading a non-null reference in getInstance's unlocked check sees
     * a fully constructed object.
     */
    private static volatile ZoomVideoSDKLiveTranscriptionHelperImpl sInstance;

    public static ZoomVideoSDKLiveTranscriptionHelperImpl getInstance() {
        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (ZoomVideoSDKLiveTranscriptionHelperImpl.class) {
                if (sInstance == null) {
                    sInstance = new ZoomVideoSDKLiveTranscriptionHelperImpl();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private ZoomVideoSDKLiveTranscriptionHelperImpl() {

    }

    @Override
    public boolean canStartLiveTranscription() {
        return IZoomVideoSDKLiveTranscriptionHelper.canStartLiveTranscription(IZoomVideoSDK.getLiveTranscriptionHelper());
    }

    @Override
    public ZoomVideoSDKLiveTranscriptionStatus getLiveTranscriptionStatus() {
        // The native call writes into the JNIOutPut holder, and its status field is then mapped to
        // the SDK enum by JNIMappingHelper.
        JNIOutPut output = new JNIOutPut();
        IZoomVideoSDKLiveTranscriptionHelper.getLiveTranscriptionStatus(IZoomVideoSDK.getLiveTranscriptionHelper(), output);
        return JNIMappingHelper.mappingLiveTranscriptionStatus(output.status);
    }

    @Override
    public int startLiveTranscription() {
        return IZoomVideoSDKLiveTranscriptionHelper.startLiveTranscription(IZoomVideoSDK.getLiveTranscriptionHelper());
    }

    @Override
    public int stopLiveTranscription() {
        return IZoomVideoSDKLiveTranscriptionHelper.stopLiveTranscription(IZoomVideoSDK.getLiveTranscriptionHelper());
    }

    @Override
    public List<ILiveTranscriptionLanguage> getAvailableSpokenLanguages() {
        // Native returns one handle per language; each becomes a LiveTranscriptionLanguageImpl
        // built from the ID and name read off that handle, in the same order, and an empty native
        // list gives an empty result.
        List<Long> list = IZoomVideoSDKLiveTranscriptionHelper.getAvailableSpokenLanguages(IZoomVideoSDK.getLiveTranscriptionHelper());
        List<ILiveTranscriptionLanguage> listNew = new ArrayList<>();
        for (Long l : list) {
            listNew.add(new LiveTranscriptionLanguageImpl(
                    us.zoom.internal.ILiveTranscriptionLanguage.getLTTLanguageID(l),
                    us.zoom.internal.ILiveTranscriptionLanguage.getLTTLanguageName(l)));
        }
        return listNew;
    }

    @Override
    public int setSpokenLanguage(int id) {
        return IZoomVideoSDKLiveTranscriptionHelper.setSpokenLanguage(IZoomVideoSDK.getLiveTranscriptionHelper(), id);
    }

    @Override
    public ILiveTranscriptionLanguage getSpokenLanguage() {
        long ret = IZoomVideoSDKLiveTranscriptionHelper.getSpokenLanguage(IZoomVideoSDK.getLiveTranscriptionHelper());
        // A handle of 0 yields null instead of a language object.
        if (ret == 0) {
            return null;
        }
        return new LiveTranscriptionLanguageImpl(
                us.zoom.internal.ILiveTranscriptionLanguage.getLTTLanguageID(ret),
                us.zoom.internal.ILiveTranscriptionLanguage.getLTTLanguageName(ret));
    }

    @Override
    public List<ILiveTranscriptionLanguage> getAvailableTranslationLanguages() {
        // Built the same way as getAvailableSpokenLanguages, but from translation-language
        // handles.
        List<Long> list = IZoomVideoSDKLiveTranscriptionHelper.getAvailableTranslationLanguages(IZoomVideoSDK.getLiveTranscriptionHelper());
        List<ILiveTranscriptionLanguage> listNew = new ArrayList<>();
        for (Long l : list) {
            listNew.add(new LiveTranscriptionLanguageImpl(
                    us.zoom.internal.ILiveTranscriptionLanguage.getLTTLanguageID(l),
                    us.zoom.internal.ILiveTranscriptionLanguage.getLTTLanguageName(l)));
        }
        return listNew;
    }

    @Override
    public int setTranslationLanguage(int id) {
        return IZoomVideoSDKLiveTranscriptionHelper.setTranslationLanguage(IZoomVideoSDK.getLiveTranscriptionHelper(), id);
    }

    @Override
    public ILiveTranscriptionLanguage getTranslationLanguage() {
        long ret = IZoomVideoSDKLiveTranscriptionHelper.getTranslationLanguage(IZoomVideoSDK.getLiveTranscriptionHelper());
        // Same rule as getSpokenLanguage: a handle of 0 gives null.
        if (ret == 0) {
            return null;
        }
        return new LiveTranscriptionLanguageImpl(
                us.zoom.internal.ILiveTranscriptionLanguage.getLTTLanguageID(ret),
                us.zoom.internal.ILiveTranscriptionLanguage.getLTTLanguageName(ret));
    }

    @Override
    public int enableReceiveSpokenLanguageContent(boolean bEnable) {
        return IZoomVideoSDKLiveTranscriptionHelper.enableReceiveSpokenLanguageContent(IZoomVideoSDK.getLiveTranscriptionHelper(), bEnable);
    }

    @Override
    public boolean isReceiveSpokenLanguageContentEnabled() {
        return IZoomVideoSDKLiveTranscriptionHelper.isReceiveSpokenLanguageContentEnabled(IZoomVideoSDK.getLiveTranscriptionHelper());
    }


    @Override
    public boolean isAllowViewHistoryTranslationMessageEnabled() {
        return IZoomVideoSDKLiveTranscriptionHelper.isAllowViewHistoryTranslationMessageEnabled(IZoomVideoSDK.getLiveTranscriptionHelper());
    }

    @Override
    public List<ILiveTranscriptionMessageInfo> getHistoryTranslationMessageList() {
        // Each native message handle is read six times, for ID, speaker ID, speaker name, content,
        // timestamp and type, and copied into a LiveTranscriptionMessageInfoImpl in native order.
        List<Long> list = IZoomVideoSDKLiveTranscriptionHelper.getHistoryTranslationMessageList(IZoomVideoSDK.getLiveTranscriptionHelper());
        List<ILiveTranscriptionMessageInfo> listNew = new ArrayList<>();
        for (Long l : list) {
            listNew.add(new LiveTranscriptionMessageInfoImpl(
                    us.zoom.internal.ILiveTranscriptionMessageInfo.getMessageID(l),
                    us.zoom.internal.ILiveTranscriptionMessageInfo.getSpeakerID(l),
                    us.zoom.internal.ILiveTranscriptionMessageInfo.getSpeakerName(l),
                    us.zoom.internal.ILiveTranscriptionMessageInfo.getMessageContent(l),
                    us.zoom.internal.ILiveTranscriptionMessageInfo.getTimeStamp(l),
                    us.zoom.internal.ILiveTranscriptionMessageInfo.getMessageType(l)));
        }
        return listNew;
    }


}
