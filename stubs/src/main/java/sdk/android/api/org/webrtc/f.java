// Stand-in for sdk.android.api.org.webrtc.f, the repackaged WebRTC JavaI420Buffer: a() = wrap,
// which holds the frame size, the three planes and their strides.
package sdk.android.api.org.webrtc;

import java.nio.ByteBuffer;

public class f {
    private final int width;
    private final int height;
    private final ByteBuffer dataY;
    private final ByteBuffer dataU;
    private final ByteBuffer dataV;
    private final int strideY;
    private final int strideU;
    private final int strideV;
    private Runnable releaseCallback;

    private f(int width, int height, ByteBuffer dataY, int strideY, ByteBuffer dataU, int strideU,
              ByteBuffer dataV, int strideV, Runnable releaseCallback) {
        this.width = width;
        this.height = height;
        this.dataY = dataY;
        this.dataU = dataU;
        this.dataV = dataV;
        this.strideY = strideY;
        this.strideU = strideU;
        this.strideV = strideV;
        this.releaseCallback = releaseCallback;
    }

    /**
     * Unlike WebRTC's wrap, which rejects null or non-direct planes with IllegalArgumentException,
     * this stub checks nothing and keeps the buffers and strides exactly as given.
     */
    public static f a(int width, int height, ByteBuffer dataY, int strideY, ByteBuffer dataU, int strideU,
                      ByteBuffer dataV, int strideV, Runnable releaseCallback) {
        return new f(width, height, dataY, strideY, dataU, strideU, dataV, strideV, releaseCallback);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getStrideU() {
        return strideU;
    }

    void release() {
        if (releaseCallback != null) {
            releaseCallback.run();
            releaseCallback = null;
        }
    }
}
