/*
 * Holds one I420 frame handed to a raw data delegate: the Y, U and V planes, stream size, rotation
 * and a native handle. Reference counting is forwarded to the conference's video raw data helper,
 * and a handle of -1 turns it off.
 */
package us.zoom.sdk;

import java.nio.ByteBuffer;

import us.zoom.internal.RTCConference;

public class ZoomVideoSDKVideoRawData {
    public static final int FORMAT_TYPE_I420 = 0;
    private ByteBuffer yBuffer;
    private ByteBuffer uBuffer;
    private ByteBuffer vBuffer;
    private boolean isLimited;
    private int streamWidth;
    private int streamHeight;
    private int rotation;
    private int format;
    /**
     * -1 means there is no native frame. releaseRef also sets it once the helper reports no
     * references left; after that, canAddRef returns false and addRef and releaseRef do nothing.
     */
    private long handle = -1;

    protected ZoomVideoSDKVideoRawData(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean isLimited, int streamWidth, int streamHeight, int rotation, long handle) {
        this.yBuffer = yBuffer;
        this.uBuffer = uBuffer;
        this.vBuffer = vBuffer;
        this.isLimited = isLimited;
        this.streamWidth = streamWidth;
        this.streamHeight = streamHeight;
        this.rotation = rotation;
        this.format = FORMAT_TYPE_I420;
        this.handle = handle;
    }

    public boolean canAddRef() {
        if (this.handle == -1) {
            return false;
        }
        return RTCConference.getInstance().getVideoRawDataHelper().canAddRef(this.handle);
    }

    public void addRef() {
        if (this.handle == -1) {
            return;
        }
        RTCConference.getInstance().getVideoRawDataHelper().addRef(this.handle);
    }

    public void releaseRef() {
        if (this.handle == -1) {
            return;
        }
        // For example, a result of 0 ends the handle, while a result of 1 keeps it for further
        // calls.
        int leftRef = RTCConference.getInstance().getVideoRawDataHelper().releaseRef(this.handle);
        if (leftRef <= 0) {
            this.handle = -1;
        }
    }

    public ByteBuffer getyBuffer() {
        return yBuffer;
    }

    public ByteBuffer getuBuffer() {
        return uBuffer;
    }

    public ByteBuffer getvBuffer() {
        return vBuffer;
    }

    public boolean isLimited() {
        return isLimited;
    }

    public int getStreamWidth() {
        return streamWidth;
    }

    public int getStreamHeight() {
        return streamHeight;
    }

    public int getRotation() {
        return rotation;
    }

    public int getFormat() {
        return format;
    }
}
