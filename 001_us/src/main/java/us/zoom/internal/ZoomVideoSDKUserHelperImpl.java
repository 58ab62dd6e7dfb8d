/*
 * Forwards host, manager, rename and removal requests for a user to the native user helper,
 * passing the user's native handle and returning the native boolean result.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKUser;
import us.zoom.sdk.ZoomVideoSDKUserHelper;

public class ZoomVideoSDKUserHelperImpl implements ZoomVideoSDKUserHelper {
    private static final String TAG = "ZoomVideoSDKUserHelperImpl";

    @Override
    public boolean makeHost(ZoomVideoSDKUser user) {
        // The cast requires a ZoomVideoSDKUserImpl: another ZoomVideoSDKUser implementation throws
        // ClassCastException, and a null user throws NullPointerException. A handle of 0 is passed
        // on unchecked.
        long nativeHandle = ((ZoomVideoSDKUserImpl) user).getNativeHandle();
        boolean retInternal = IZoomVideoSDKUserHelper.makeHost(IZoomVideoSDK.getUserHelper(), nativeHandle);
        return retInternal;
    }

    @Override
    public boolean makeManager(ZoomVideoSDKUser user) {
        long nativeHandle = ((ZoomVideoSDKUserImpl) user).getNativeHandle();
        boolean retInternal = IZoomVideoSDKUserHelper.makeManager(IZoomVideoSDK.getUserHelper(), nativeHandle);
        return retInternal;
    }

    @Override
    public boolean revokeManager(ZoomVideoSDKUser user) {
        long nativeHandle = ((ZoomVideoSDKUserImpl) user).getNativeHandle();
        boolean retInternal = IZoomVideoSDKUserHelper.revokeManager(IZoomVideoSDK.getUserHelper(), nativeHandle);
        return retInternal;
    }

    @Override
    public boolean changeName(String userName, ZoomVideoSDKUser user) {
        long nativeHandle = ((ZoomVideoSDKUserImpl) user).getNativeHandle();
        // The new name comes before the handle in the native call, the reverse of the Java
        // parameter order.
        boolean retInternal = IZoomVideoSDKUserHelper.changeName(IZoomVideoSDK.getUserHelper(), userName, nativeHandle);
        return retInternal;
    }

    @Override
    public boolean removeUser(ZoomVideoSDKUser user) {
        long nativeHandle = ((ZoomVideoSDKUserImpl) user).getNativeHandle();
        boolean retInternal = IZoomVideoSDKUserHelper.removeUser(IZoomVideoSDK.getUserHelper(), nativeHandle);
        return retInternal;
    }
}
