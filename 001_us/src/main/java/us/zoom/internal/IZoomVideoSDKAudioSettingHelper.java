/*
 * Forwards microphone setting calls to native code, one private native method per public wrapper,
 * adding no logic of its own.
 */
package us.zoom.internal;

public class IZoomVideoSDKAudioSettingHelper {

    public static int enableMicOriginalInput(long pObj,boolean isEnable){return enableMicOriginalInputImpl(pObj,isEnable);}
    private static native int enableMicOriginalInputImpl(long pObj,boolean isEnable);

    /**
     * The query methods return an int rather than a boolean, and the JNIOutPut object is passed to
     * native code along with pObj. The int comes back unchanged.
     */
    public static int isMicOriginalInputEnable(long pObj,JNIOutPut enable){return isMicOriginalInputEnableImpl(pObj,enable);}
    private static native int isMicOriginalInputEnableImpl(long pObj,JNIOutPut enable);

    public static int enableAutoAdjustMic(long pObj,boolean isEnable){return enableAutoAdjustMicImpl(pObj,isEnable);}
    private static native int enableAutoAdjustMicImpl(long pObj,boolean isEnable);

    public static int isAutoAdjustMicEnable(long pObj,JNIOutPut enable){return isAutoAdjustMicEnableImpl(pObj,enable);}
    private static native int isAutoAdjustMicEnableImpl(long pObj,JNIOutPut enable);
}
