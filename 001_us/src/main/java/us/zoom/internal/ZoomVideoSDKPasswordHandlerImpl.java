/*
 * Wraps a native password-handler handle and forwards either the entered password or the choice to
 * leave without one to native code, returning its int result.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKPasswordHandler;

public class ZoomVideoSDKPasswordHandlerImpl implements ZoomVideoSDKPasswordHandler {

    private long nativeHandle;

    public ZoomVideoSDKPasswordHandlerImpl(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Override
    public int inputSessionPassword(String password) {
        return IZoomVideoSDKPasswordHandler.inputSessionPassword(nativeHandle, password);
    }

    @Override
    public int leaveSessionIgnorePassword() {
        return IZoomVideoSDKPasswordHandler.leaveSessionIgnorePassword(nativeHandle);
    }
}
