/*
 * Passes four microphone settings to static native wrapper calls, fetching the handle from
 * IZoomVideoSDK.getAudioSettingHelper() on each call. The setters return the native result code
 * unchanged, while the two queries read their answer from a JNIOutPut holder that the native call
 * fills.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKAudioSettingHelper;

public class ZoomVideoSDKAudioSettingHelperImpl implements ZoomVideoSDKAudioSettingHelper {

    private static final String TAG = "ZoomVideoSDKAudioSettingHelperImpl";

    @Override
    public int enableMicOriginalInput(boolean enable) {
        return IZoomVideoSDKAudioSettingHelper.enableMicOriginalInput(IZoomVideoSDK.getAudioSettingHelper(), enable);
    }

    @Override
    public boolean isMicOriginalInputEnable() {
        JNIOutPut output = new JNIOutPut();
        // The answer is read from output.bEnable after this call writes it, not from any return
        // value.
        IZoomVideoSDKAudioSettingHelper.isMicOriginalInputEnable(IZoomVideoSDK.getAudioSettingHelper(), output);
        return output.bEnable;
    }


    @Override
    public int enableAutoAdjustMicVolume(boolean enable) {
        return IZoomVideoSDKAudioSettingHelper.enableAutoAdjustMic(IZoomVideoSDK.getAudioSettingHelper(), enable);

    }

    @Override
    public boolean isAutoAdjustMicVolumeEnabled() {
        JNIOutPut output = new JNIOutPut();
        IZoomVideoSDKAudioSettingHelper.isAutoAdjustMicEnable(IZoomVideoSDK.getAudioSettingHelper(), output);
        return output.bEnable;
    }

}
