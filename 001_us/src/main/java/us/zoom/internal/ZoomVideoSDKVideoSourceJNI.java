/*
 * Bridges a caller's video source to native code: the constructor stores the source and creates a
 * native counterpart whose handle getNativeHandle exposes, and release frees a given handle. The
 * on callbacks turn native capability items into ZoomVideoSDKVideoCapabilityImpl objects and
 * forward initialize, property-change, start, stop and uninitialize events to the wrapped source.
 * With a null source every callback does nothing.
 */
package us.zoom.internal;

import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.ZoomVideoSDKVideoCapability;
import us.zoom.sdk.ZoomVideoSDKVideoSender;
import us.zoom.sdk.ZoomVideoSDKVideoSource;

public class ZoomVideoSDKVideoSourceJNI {
    private ZoomVideoSDKVideoSource videoSource;
    private long nativeHandle = 0;

    public ZoomVideoSDKVideoSourceJNI(ZoomVideoSDKVideoSource source) {
        videoSource = source;
        nativeHandle = createVideoSourceImpl();
    }

    private native long createVideoSourceImpl();

    public static native void release(long nativeHandle);

    public long getNativeHandle() {
        return nativeHandle;
    }

    /**
     * The nativeHandle parameter shadows the field, so the sender below is built from the handle
     * passed in, not from getNativeHandle().
     */
    public void onInitialize(long nativeHandle, List<VideoCapabilityItem> capList, VideoCapabilityItem suggest_item) {
        if(null != videoSource) {
            List<ZoomVideoSDKVideoCapability> capabilities = new ArrayList<>();
            // A null capability list becomes an empty list, while a null suggestion is passed on
            // as null.
            if(null != capList) {
                for(VideoCapabilityItem item : capList) {
                    capabilities.add(new ZoomVideoSDKVideoCapabilityImpl(item));
                }
            }
            ZoomVideoSDKVideoCapabilityImpl suggestCap = null;
            if(null != suggest_item) {
                suggestCap = new ZoomVideoSDKVideoCapabilityImpl(suggest_item);
            }
            // A new sender object is made on every initialize call.
            ZoomVideoSDKVideoSender sender = new ZoomVideoSDKVideoSenderImpl(nativeHandle);
            videoSource.onInitialize(sender, capabilities, suggestCap);
        }
    }

    public void onPropertyChange(List<VideoCapabilityItem> capList, VideoCapabilityItem suggest_item) {
        if(null != videoSource) {
            List<ZoomVideoSDKVideoCapability> capabilities = new ArrayList<>();
            if (null != capList) {
                for (VideoCapabilityItem item : capList) {
                    capabilities.add(new ZoomVideoSDKVideoCapabilityImpl(item));
                }
            }
            ZoomVideoSDKVideoCapabilityImpl suggestCap = null;
            if (null != suggest_item) {
                suggestCap = new ZoomVideoSDKVideoCapabilityImpl(suggest_item);
            }
            videoSource.onPropertyChange(capabilities, suggestCap);
        }
    }

    public void onStartSend() {
        if(null != videoSource) {
            videoSource.onStartSend();
        }
    }

    public void onStopSend() {
        if(null != videoSource) {
            videoSource.onStopSend();
        }
    }

    public void onUninitialized() {
        if(null != videoSource) {
            videoSource.onUninitialized();
        }
    }
}
