/*
 * Links a Java share-audio source to a native delegate created in the constructor.
 * onStartSendAudio wraps the incoming sender handle for the source. onStopSendAudio drops that
 * wrapper, tells the source, and frees the delegate.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKShareAudioSource;

public class ZoomVideoSDKAudioSourceJNI {

    private long nativeHandle;
    private ZoomVideoSDKShareAudioSource audioSource;

    public ZoomVideoSDKAudioSourceJNI(ZoomVideoSDKShareAudioSource audioSource) {
        this.audioSource = audioSource;
        nativeHandle = createShareSourceDelegateImpl();
    }

    private native long createShareSourceDelegateImpl();

    public static native void release(long nativeHandle);

    public long getNativeHandle() {
        return nativeHandle;
    }


    public void onStartSendAudio(long hAudioSender) {
        if (audioSource != null) {
            audioSource.onStartSendAudio(JNIMappingHelper.createAudioSender(audioSource, hAudioSender));
        }
    }

    public void onStopSendAudio() {
        if (audioSource != null) {
            JNIMappingHelper.removeAudioSender(audioSource);
            audioSource.onStopSendAudio();
        }
        // Setting the handle to 0 after release makes a second stop skip the release, and
        // getNativeHandle then returns 0.
        if (0 != nativeHandle) {
            release(nativeHandle);
            nativeHandle = 0;
        }
    }
}
