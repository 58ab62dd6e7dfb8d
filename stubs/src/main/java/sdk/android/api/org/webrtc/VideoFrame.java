// Stand-in for sdk.android.api.org.webrtc.VideoFrame, the repackaged WebRTC VideoFrame: an I420
// buffer with its rotation and timestamp; f() = release.
package sdk.android.api.org.webrtc;

public class VideoFrame {
    private final f buffer;
    private final int rotation;
    private final long timestampNs;

    public VideoFrame(f buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public f getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public void f() {
        buffer.release();
    }
}
