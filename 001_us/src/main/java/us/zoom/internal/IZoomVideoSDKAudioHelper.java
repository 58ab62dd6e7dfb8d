/*
 * Bridges audio control to native code: each public static method forwards its arguments unchanged
 * to a matching private native method and returns that method's result as is. No checks, caching
 * or shared state live in Java. Every call passes the long pObj first and hands it straight
 * through, and muteAudio and unMuteAudio also pass a second long, pUser.
 */
package us.zoom.internal;

import java.util.List;

public class IZoomVideoSDKAudioHelper {
    public static int startAudio(long pObj){return startAudioImpl(pObj);}
    private static native int startAudioImpl(long pObj);

    public static int stopAudio(long pObj){return stopAudioImpl(pObj);}
    private static native int stopAudioImpl(long pObj);

    public static int muteAudio(long pObj,long pUser){return muteAudioImpl(pObj,pUser);}
    private static native int muteAudioImpl(long pObj,long pUser);

    public static int unMuteAudio(long pObj,long pUser){return unMuteAudioImpl(pObj,pUser);}
    private static native int unMuteAudioImpl(long pObj,long pUser);

    /**
     * Both list getters return the List<Long> built in native code directly, with no null or empty
     * check before it reaches the caller.
     */
    public static List<Long> getSpeakerList(long pObj){return getSpeakerListImpl(pObj);}
    private static native List<Long> getSpeakerListImpl(long pObj);

    public static List<Long> getMicList(long pObj){return getMicListImpl(pObj);}
    private static native List<Long> getMicListImpl(long pObj);

    /**
     * deviceId and deviceName reach native code unchanged, null or empty included, so any matching
     * of ids to devices happens there.
     */
    public static int selectSpeaker(long pObj,java.lang.String deviceId, java.lang.String deviceName){return selectSpeakerImpl(pObj,deviceId,deviceName);}
    private static native int selectSpeakerImpl(long pObj,java.lang.String deviceId, java.lang.String deviceName);

    public static int selectMic(long pObj,java.lang.String deviceId, java.lang.String deviceName){return selectMicImpl(pObj,deviceId,deviceName);}
    private static native int selectMicImpl(long pObj,java.lang.String deviceId, java.lang.String deviceName);

    public static int subscribe(long pObj){return subscribeImpl(pObj);}
    private static native int subscribeImpl(long pObj);

    public static int unSubscribe(long pObj){return unSubscribeImpl(pObj);}
    private static native int unSubscribeImpl(long pObj);
}
