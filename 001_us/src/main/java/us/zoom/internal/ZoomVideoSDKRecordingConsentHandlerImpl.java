/*
 * Lets the app answer one recording consent request by accepting or declining it. Each call goes
 * straight to native code with the stored handle, and the Java side keeps no state beyond that
 * handle.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKRecordingConsentHandler;

/**
 * Forwards the consent answer to the native handler behind the handle given at construction.
 */
public class ZoomVideoSDKRecordingConsentHandlerImpl implements ZoomVideoSDKRecordingConsentHandler {

    private long nativeHandle;

    public ZoomVideoSDKRecordingConsentHandlerImpl(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Override
    public boolean accept() {
        return IZoomVideoSDKRecordingConsentHandler.accept(nativeHandle);
    }

    @Override
    public boolean decline() {
        return IZoomVideoSDKRecordingConsentHandler.decline(nativeHandle);
    }

    @Override
    public ConsentType getConsentType() {
        // The native int is turned into the ConsentType enum by JNIMappingHelper.
        return JNIMappingHelper.mappingConsentType(IZoomVideoSDKRecordingConsentHandler.getConsentType(nativeHandle));
    }
}
