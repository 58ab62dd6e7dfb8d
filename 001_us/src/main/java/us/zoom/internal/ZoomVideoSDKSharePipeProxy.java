package us.zoom.internal;

/**
 * The raw-data pipe of one user's share; the share twin of ZoomVideoSDKRawDataPipeProxy, read
 * from the user's share pipe.
 */
public class ZoomVideoSDKSharePipeProxy extends ZoomVideoSDKRawDataPipeProxy {

    public ZoomVideoSDKSharePipeProxy(ZoomVideoSDKUserImpl user) {
        super(user);
    }

    /**
     * Only the pipe lookup differs; removal, subscribe and status logic come from the parent.
     */
    @Override
    protected long getUserPipe(long userHandle) {
        return IZoomVideoSDKUser.getSharePipe(userHandle);
    }
}
