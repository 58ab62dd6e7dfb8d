package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKRawDataPipe;
import us.zoom.sdk.ZoomVideoSDKRawDataPipeDelegate;
import us.zoom.sdk.ZoomVideoSDKRawDataType;
import us.zoom.sdk.ZoomVideoSDKShareStatus;
import us.zoom.sdk.ZoomVideoSDKVideoResolution;
import us.zoom.sdk.ZoomVideoSDKVideoStatus;

/**
 * The raw-data pipe of one user's video. Built either for the user's main video pipe, read from
 * the user's native handle on each call, or for a fixed multi-stream pipe handle. After
 * onRemovePipe the pipe is gone: subscribe returns 1 and the getters return null.
 */
public class ZoomVideoSDKRawDataPipeProxy implements ZoomVideoSDKRawDataPipe {

    protected ZoomVideoSDKUserImpl user;
    /**
     * 0 means the proxy follows the user's current main pipe; nonzero pins it to one multi-stream
     * pipe.
     */
    private long videoPipe = 0;
    /**
     * Once set, it is never cleared, so a removed proxy stays unusable even if the user later gets
     * a pipe again.
     */
    private boolean isRemoved = false;

    public ZoomVideoSDKRawDataPipeProxy(ZoomVideoSDKUserImpl user) {
        this.user = user;
    }

    public ZoomVideoSDKRawDataPipeProxy(ZoomVideoSDKUserImpl user, long videoPipe) {
        this.user = user;
        this.videoPipe = videoPipe;
    }

    /**
     * The native pipe handle, or 0 when the pipe was removed or the user has left.
     */
    public long getPipe() {
        if (isRemoved) {
            return 0;
        }
        // A pinned pipe is returned without looking at the user handle.
        if (videoPipe != 0) {
            return videoPipe;
        }
        if (user == null || user.getNativeHandle() == 0) {
            return 0;
        }
        return getUserPipe(user.getNativeHandle());
    }

    /**
     * The pipe of the user handle that this proxy stands for; the share proxy reads the share pipe.
     */
    protected long getUserPipe(long userHandle) {
        return IZoomVideoSDKUser.getVideoPipe(userHandle);
    }

    /**
     * Called when the native pipe went away (stream left or user left); delegates were already
     * dropped from JNIMappingHelper by then.
     */
    public void onRemovePipe() {
        isRemoved = true;
        videoPipe = 0;
    }

    @Override
    public int subscribe(ZoomVideoSDKVideoResolution resolution, ZoomVideoSDKRawDataPipeDelegate raw_data_pipe_delegate) {
        // The delegate is checked before the resolution, so a call missing both returns 1.
        if (null == raw_data_pipe_delegate) {
            return 1;
        }
        if (null == resolution) {
            return 7;
        }
        long pipe = getPipe();
        if (pipe == 0) {
            return 1;
        }
        // As in startVideoPreview, one native listener is created per Java delegate and kept in
        // JNIMappingHelper, so unSubscribe can find it through the same object.
        long delegateHandle = JNIMappingHelper.createRawDataPipeDelegate(raw_data_pipe_delegate, pipe, user.getNativeHandle());
        return IZoomVideoSDKRawDataPipe.subscribe(pipe, resolution.getValue(), delegateHandle);
    }

    @Override
    public int unSubscribe(ZoomVideoSDKRawDataPipeDelegate raw_data_pipe_delegate) {
        if (null == raw_data_pipe_delegate) {
            return 1;
        }
        JNIMappingHelper.PipeDelegateWrap wrap = JNIMappingHelper.getRawDataPipeDelegate(raw_data_pipe_delegate);
        // A delegate that was never subscribed is not found, and 0 is returned without calling
        // native code.
        if (null == wrap) {
            return 0;
        }
        // After onRemovePipe this is 0; native unsubscribe is skipped, 0 is returned, and the
        // listener is still dropped below.
        long pipe = getPipe();
        int retVal = 0;
        if (pipe != 0) {
            retVal = IZoomVideoSDKRawDataPipe.unSubscribe(pipe, wrap.jniListener);
        }
        // The listener was made for the pipe it was first subscribed to; only unsubscribing from
        // that pipe drops it, and JNIMappingHelper leaves its release to this caller.
        if (wrap.videoPipe == pipe || pipe == 0) {
            JNIMappingHelper.removeRawDataPipeDelegate(raw_data_pipe_delegate);
            RawDataPipeDelegateJNI.release(wrap.jniListener);
        }
        // If the delegate was subscribed to a different pipe than the current one, the native
        // result is returned but the wrap is kept, so the delegate stays registered.
        return retVal;
    }

    @Override
    public ZoomVideoSDKRawDataType getRawdataType() {
        long pipe = getPipe();
        if (pipe == 0) {
            return null;
        }
        int type = IZoomVideoSDKRawDataPipe.getRawdataType(pipe);
        // The native int is the ordinal, as in the JNIMappingHelper mappings.
        if (type < 0 || type >= ZoomVideoSDKRawDataType.values().length) {
            return null;
        }
        return ZoomVideoSDKRawDataType.values()[type];
    }

    @Override
    public ZoomVideoSDKVideoStatus getVideoStatus() {
        long pipe = getPipe();
        if (pipe == 0) {
            return null;
        }
        JNIOutPut output = IZoomVideoSDKRawDataPipe.getVideoStatus(pipe);
        return new ZoomVideoSDKVideoStatusImpl(output.isHasVideoDevice, output.isOn);
    }

    @Override
    public String getVideoDeviceName() {
        long pipe = getPipe();
        if (pipe == 0) {
            return null;
        }
        return IZoomVideoSDKRawDataPipe.getVideoDeviceName(pipe);
    }

    @Override
    public ZoomVideoSDKShareStatus getShareStatus() {
        long pipe = getPipe();
        if (pipe == 0) {
            return null;
        }
        // The share status int goes through JNIMappingHelper and is not indexed by ordinal like
        // the raw data type.
        return JNIMappingHelper.mappingShareStatus(IZoomVideoSDKRawDataPipe.getShareStatus(pipe));
    }
}
