/*
 * Manages two raw-data hooks for the local camera path: an external video source that feeds frames
 * in place of the camera, and a pre-processor that is shown camera frames. Each is wrapped in an
 * RTCVideoRawDataDelegate, and its receive handle is passed to the conference's raw data helper.
 * Both setters share one lastCallTime, so a call less than 1000 ms after the last one that reached
 * the helper is refused. When the conference is left, the listener drops its references and
 * unregisters the pre-processor. If the helper then reports 0 for that handle, the delegate is
 * released 100 ms later on the main thread. Nonzero helper results are offset by 6000 before
 * return.
 */
package us.zoom.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCConferenceEventUI;
import us.zoom.internal.RTCVideoRawDataDelegate;
import us.zoom.internal.VideoCapabilityItem;

final class ZoomVideoSDKVideoSourceManager {
    private ZoomVideoSDKVideoSourcePreProcessor preProcessor;
    /**
     * Shared by both setters; starting at 0 lets the first call through.
     */
    private long lastCallTime=0;
    /**
     * Example: a call that reaches the helper at t=5000 stores 5000; a call at 5600 gives 600 <
     * 1000 and returns 1, while a call at 6000 passes.
     */
    private final int MIN_INTERVAL_MS= 1000;

    /**
     * Bound to the main looper, so the delayed release runs on the main thread.
     */
    private Handler handler=new Handler(Looper.getMainLooper());
    private RTCVideoRawDataDelegate sourceDelegate;
    private ZoomVideoSDKVideoSourceAdapter sourceAdapter;

    /**
     * Created on the first setPreProcessor call and reused after that; only onConfLeave releases
     * it.
     */
    private RTCVideoRawDataDelegate preProcessDelegate;

    // Releases the video source state when the conference is left
    RTCConferenceEventUI.SimpleRTCConferenceEventUIListener confListener =new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {
        @Override
        public void onConfLeave() {
            preProcessor = null;
            sourceDelegate = null;
            sourceAdapter = null;
            if (null != preProcessDelegate) {
                RTCConference.getInstance().getVideoRawDataHelper().unRegisterRawDataPreProcessor(preProcessDelegate.getRecevHandle());
                // The release is scheduled only when queryByHandle returns 0 for the handle.
                // Otherwise the delegate and its field are kept.
                if(RTCConference.getInstance().getVideoRawDataHelper().queryByHandle(preProcessDelegate.getRecevHandle())==0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the field when the task runs, 100 ms after scheduling.
                            preProcessDelegate.release();
                            preProcessDelegate = null;
                        }
                    }, 100);
                }
            }
        }
    };

    protected ZoomVideoSDKVideoSourceManager() {
        // The listener is added for this object's lifetime; this class does not remove it.
        RTCConferenceEventUI.getInstance().addListener(confListener);
    }

    //When setting an external rendering data source, pass null to disable the external data source
    protected int startExternalVideoSource(ZoomVideoSDKVideoSource externalVideoSource) {
        int nRet;

        RTCConference rtc = RTCConference.getInstance();
        if (rtc == null) {
            return 3;
        }

        // The throttle is checked before the argument, so both enabling and disabling are limited.
        if (System.currentTimeMillis()-lastCallTime< MIN_INTERVAL_MS) {
            return 1;
        }

        if (externalVideoSource == null) {
            // Handle 0 detaches the source; the previous sourceDelegate and sourceAdapter fields
            // are left as they were.
            nRet=rtc.getVideoRawDataHelper().setExternalVideoSource(0);
        } else {
            ZoomVideoSDKVideoSourceAdapter adapter = new ZoomVideoSDKVideoSourceAdapter(externalVideoSource);
            // The adapter is kept in a field, and the delegate wrapping it provides the handle
            // given to the helper.
            sourceDelegate=new RTCVideoRawDataDelegate(adapter);
            sourceAdapter = adapter;
            nRet=rtc.getVideoRawDataHelper().setExternalVideoSource(sourceDelegate.getRecevHandle());
        }

        // Updated even when the helper returns an error, so a failed call still starts a new 1000
        // ms window.
        lastCallTime= System.currentTimeMillis();
        return toErrorCode(nRet);
    }

    //When adjusting the camera data, pass null to turn off the camera pre-processing
    protected int setPreProcessor(ZoomVideoSDKVideoSourcePreProcessor listener) {
        int nRet = 0;
        RTCConference rtc = RTCConference.getInstance();
        if (rtc == null) {
            return 3;
        }

        if(null==preProcessDelegate){
            // Created before the throttle check, so even a refused call allocates the delegate
            // once.
            preProcessDelegate=new RTCVideoRawDataDelegate(rawDataListener);
        }

        if(System.currentTimeMillis()-lastCallTime< MIN_INTERVAL_MS){
            return 1;
        }

        //The settings are not changed
        if (this.preProcessor == listener) {
            // Passing the same listener again, including null twice, returns 7 without touching
            // lastCallTime.
            return 7;
        }

        // Set before the helper call and reset to null on failure, so a failed change leaves no
        // pre-processor, even if one was set before.
        this.preProcessor = listener;

        //Unregister the pre-processor
        if (listener == null) {
            nRet=rtc.getVideoRawDataHelper().unRegisterRawDataPreProcessor(preProcessDelegate.getRecevHandle());
        }else {
            nRet=rtc.getVideoRawDataHelper().registerRawDataPreProcessor(preProcessDelegate.getRecevHandle());
        }

        lastCallTime = System.currentTimeMillis();

        if (nRet != 0) {
            this.preProcessor = null;
        }

        return toErrorCode(nRet);
    }

    /**
     * Forwards frames to whatever preProcessor holds at call time, and drops them while it is
     * null. As a field initializer, it is assigned during construction, before setPreProcessor can
     * wrap it.
     */
    private RTCVideoRawDataDelegate.RTCVideoRawDataListener rawDataListener=new RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener() {
        @Override
        public void onPreProcessRawData(int fmt, int width, int height, int yStride, int uStride, int vStride, boolean isMirror, long nTimeStampNs) {
            if (null != preProcessor) {
                // A new wrapper is built for every frame; note that isMirror comes first in this
                // constructor's argument order.
                ZoomVideoSDKPreProcessRawData preProcessRawData = new ZoomVideoSDKPreProcessRawData(isMirror, fmt, width, height, yStride, uStride, vStride, nTimeStampNs);
                preProcessor.onPreProcessRawData(preProcessRawData);
            }
        }
    };

    // Forwards the internal raw data callbacks to the external video source
    final class ZoomVideoSDKVideoSourceAdapter extends RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener {
        ZoomVideoSDKVideoSource source;

        public ZoomVideoSDKVideoSourceAdapter(ZoomVideoSDKVideoSource source) {
            this.source = source;
        }

        @Override
        public void onInitialize(long sender, List<VideoCapabilityItem> supportList, VideoCapabilityItem prefCapability) {
            if (source != null) {
                // The native sender handle is wrapped anew on each initialisation.
                VideoSenderImpl videoSender = new VideoSenderImpl(sender);

                List<ZoomVideoSDKVideoCapability> zoomVideoSDKVideoCapabilityList = null;
                // A null support list becomes an empty list, never null, while a null preferred
                // capability stays null.
                if (supportList != null) {
                    zoomVideoSDKVideoCapabilityList = new ArrayList<>(supportList.size());
                } else {
                    zoomVideoSDKVideoCapabilityList = new ArrayList<>(1);
                }
                if (supportList != null) {
                    for (VideoCapabilityItem item : supportList) {
                        zoomVideoSDKVideoCapabilityList.add(new ZoomVideoSDKVideoCapability(item.width, item.height, item.frame));
                    }
                }

                ZoomVideoSDKVideoCapability internalPrefCapability = null;
                if (prefCapability != null) {
                    internalPrefCapability = new ZoomVideoSDKVideoCapability(prefCapability.width, prefCapability.height, prefCapability.frame);
                }

                source.onInitialize(videoSender, zoomVideoSDKVideoCapabilityList, internalPrefCapability);
            }
        }

        @Override
        public void onPropertyChange(List<VideoCapabilityItem> supportList, VideoCapabilityItem prefCapability) {
            if (source != null) {
                List<ZoomVideoSDKVideoCapability> zoomVideoSDKVideoCapabilityList = null;
                // Same conversion as onInitialize: a null list becomes empty and the preference
                // may be null.
                if (supportList != null) {
                    zoomVideoSDKVideoCapabilityList = new ArrayList<>(supportList.size());
                } else {
                    zoomVideoSDKVideoCapabilityList = new ArrayList<>(1);
                }
                if (supportList != null) {
                    for (VideoCapabilityItem item : supportList) {
                        zoomVideoSDKVideoCapabilityList.add(new ZoomVideoSDKVideoCapability(item.width, item.height, item.frame));
                    }
                }

                ZoomVideoSDKVideoCapability internalPrefCapability = null;
                if (prefCapability != null) {
                    internalPrefCapability = new ZoomVideoSDKVideoCapability(prefCapability.width, prefCapability.height, prefCapability.frame);
                }
                source.onPropertyChange(zoomVideoSDKVideoCapabilityList, internalPrefCapability);
            }
        }

        @Override
        public void onStartSend() {
            if (source != null) {
                source.onStartSend();
            }
        }

        @Override
        public void onStopSend() {
            if (source != null) {
                source.onStopSend();
            }
        }

        @Override
        public void onUninitialize() {
            if (source != null) {
                // onUninitialize here maps to the source's onUninitialized.
                source.onUninitialized();
            }
        }
    }

    /**
     * Zero passes through and any other value is offset, for example 5 becomes 6005 and -2 becomes
     * 5998.
     */
    private static int toErrorCode(int err) {
        if (err == 0) {
            return err;
        }
        return 6000 + err;
    }
}
