/*
 * Manages an external video source and a raw-data pre-processor for the conference. setVideoSource
 * wraps the SDK source in a SourceListener behind an RTCVideoRawDataDelegate and passes that
 * delegate's receive handle to the raw-data helper. setPreProcessor registers a single delegate
 * whose listener forwards each frame to whatever preProcessor currently holds. Both setters share
 * one throttle and map nonzero native results through mapResultCode. A leave listener added in the
 * constructor clears the source and processor state, then unregisters the pre-process delegate,
 * releasing it on the main thread after a delay.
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

class VideoSourceManager {
    /**
     * Shared by both setters: once either one reaches the native helper, a call to either within
     * minIntervalMs returns 1. For example, a call at 0 ms and another at 500 ms gives 1, while
     * 1000 ms goes through.
     */
    private long lastCallTime = 0;

    private final int minIntervalMs = 1000;
    /**
     * The listener and delegate for the current source; each non-null setVideoSource replaces them
     * and conference leave sets them to null.
     */
    SourceListener sourceListener;
    RTCVideoRawDataDelegate sourceDelegate;
    ZoomVideoSDKVideoSourcePreProcessor preProcessor;
    RTCVideoRawDataDelegate preProcessDelegate;
    /**
     * Main-looper handler that runs the delayed release of the pre-process delegate.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    RTCConferenceEventUI.SimpleRTCConferenceEventUIListener confEventListener;
    private RTCVideoRawDataDelegate.RTCVideoRawDataListener preProcessListener;

    /**
     * Adapts native raw-data callbacks to the SDK source, converting each VideoCapabilityItem to a
     * ZoomVideoSDKVideoCapability; each callback does nothing when source is null.
     */
    class SourceListener extends RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener {
        ZoomVideoSDKVideoSource source;

        public SourceListener(ZoomVideoSDKVideoSource source) {
            this.source = source;
        }

        @Override
        public void onInitialize(long sender, List<VideoCapabilityItem> support_cap_list, VideoCapabilityItem suggest_cap) {
            if (source != null) {
                // The native sender handle is wrapped so the source can push frames through the
                // SDK type.
                VideoSenderImpl videoSender = new VideoSenderImpl(sender);

                List<ZoomVideoSDKVideoCapability> showSupportCap;

                // A null native list becomes an empty list, so the source never gets null for
                // supported capabilities, while the suggested capability may still be null.
                if (support_cap_list != null) {
                    showSupportCap = new ArrayList<>(support_cap_list.size());
                } else {
                    showSupportCap = new ArrayList<>(1);
                }

                if (support_cap_list != null) {
                    for (VideoCapabilityItem item : support_cap_list) {
                        showSupportCap.add(new ZoomVideoSDKVideoCapability(item.width, item.height, item.frame));
                    }
                }

                ZoomVideoSDKVideoCapability showSuggestCap = null;

                if (suggest_cap != null) {
                    showSuggestCap = new ZoomVideoSDKVideoCapability(suggest_cap.width, suggest_cap.height, suggest_cap.frame);
                }

                source.onInitialize(videoSender, showSupportCap, showSuggestCap);
            }
        }

        @Override
        public void onPropertyChange(List<VideoCapabilityItem> support_cap_list, VideoCapabilityItem suggest_cap) {
            if (source != null) {
                List<ZoomVideoSDKVideoCapability> showSupportCap;

                if (support_cap_list != null) {
                    showSupportCap = new ArrayList<>(support_cap_list.size());
                } else {
                    showSupportCap = new ArrayList<>(1);
                }

                if (support_cap_list != null) {
                    for (VideoCapabilityItem item : support_cap_list) {
                        showSupportCap.add(new ZoomVideoSDKVideoCapability(item.width, item.height, item.frame));
                    }
                }

                ZoomVideoSDKVideoCapability showSuggestCap = null;

                if (suggest_cap != null) {
                    showSuggestCap = new ZoomVideoSDKVideoCapability(suggest_cap.width, suggest_cap.height, suggest_cap.frame);
                }

                source.onPropertyChange(showSupportCap, showSuggestCap);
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
                source.onUninitialized();
            }
        }
    }

    static class ConfLeaveListener extends RTCConferenceEventUI.SimpleRTCConferenceEventUIListener {
        final VideoSourceManager manager;

        /**
         * Runs on the main handler; it releases the pre-process delegate and clears the field so a
         * later setPreProcessor builds a fresh one.
         */
        static class ReleaseTask implements Runnable {
            final ConfLeaveListener listener;

            ReleaseTask(final ConfLeaveListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                listener.manager.preProcessDelegate.release();
                listener.manager.preProcessDelegate = null;
            }
        }

        ConfLeaveListener(final VideoSourceManager manager) {
            this.manager = manager;
        }

        @Override
        public void onConfLeave() {
            // With preProcessor null, frames still arriving at preProcessListener are dropped.
            manager.preProcessor = null;
            manager.sourceDelegate = null;
            manager.sourceListener = null;

            if (manager.preProcessDelegate != null) {
                RTCConference.getInstance().getVideoRawDataHelper().unRegisterRawDataPreProcessor(manager.preProcessDelegate.getRecevHandle());
                // release the pre-processor delegate shortly after, when the handle query returns 0
                if (RTCConference.getInstance().getVideoRawDataHelper().queryByHandle(manager.preProcessDelegate.getRecevHandle()) == 0) {
                    // When the query does not return 0, no release is scheduled and the delegate
                    // stays referenced by the manager.
                    manager.mainHandler.postDelayed(new ReleaseTask(this), 100);
                }
            }
        }
    }

    protected VideoSourceManager() {
        // The leave listener is registered with the RTCConferenceEventUI singleton as soon as a
        // manager is constructed.
        confEventListener = new ConfLeaveListener(this);

        // Reads preProcessor on every frame, so swapping the processor redirects frames without
        // registering the handle again.
        preProcessListener = new RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener() {
            @Override
            public void onPreProcessRawData(int width, int height, int rotate_degree, int yStride, int uvStride_align_16, int vStride_align_16, boolean isLimited, long handle) {
                if (preProcessor != null) {
                    ZoomVideoSDKPreProcessRawData rawData = new ZoomVideoSDKPreProcessRawData(isLimited, width,
                                    height, rotate_degree, yStride, uvStride_align_16, vStride_align_16, handle);
                    preProcessor.onPreProcessRawData(rawData);
                }
            }
        };

        RTCConferenceEventUI.getInstance().addListener(confEventListener);
    }

    // non-zero raw data results are offset by 6000
    private int mapResultCode(int in) {
        // Zero passes through so success stays 0; a native 2, for example, becomes 6002.
        if (in == 0) {
            return in;
        }

        return 6000 + in;
    }

    protected int setVideoSource(ZoomVideoSDKVideoSource videoSource) {
        RTCConference conference = RTCConference.getInstance();

        // Returns 3 with no conference and 1 while throttled; a null source passes handle 0L to
        // the helper.
        if (conference == null) {
            return 3;
        }

        if (System.currentTimeMillis() - lastCallTime < minIntervalMs) {
            return 1;
        }

        int ret;

        if (videoSource == null) {
            ret = conference.getVideoRawDataHelper().setExternalVideoSource(0L);
        } else {
            SourceListener listener = new SourceListener(videoSource);
            sourceDelegate = new RTCVideoRawDataDelegate(listener);
            sourceListener = listener;
            ret = conference.getVideoRawDataHelper().setExternalVideoSource(sourceDelegate.getRecevHandle());
        }

        // Updated even when the native call fails, so a failed attempt still starts a new
        // one-second throttle window.
        lastCallTime = System.currentTimeMillis();
        return mapResultCode(ret);
    }

    protected int setPreProcessor(ZoomVideoSDKVideoSourcePreProcessor processor) {
        RTCConference conference = RTCConference.getInstance();

        if (conference == null) {
            return 3;
        }

        // Created before the throttle check and then reused, so register and unregister always use
        // the same receive handle.
        if (preProcessDelegate == null) {
            preProcessDelegate = new RTCVideoRawDataDelegate(preProcessListener);
        }

        if (System.currentTimeMillis() - lastCallTime < minIntervalMs) {
            return 1;
        }


        // Passing the current processor again, including null twice, returns 7 without touching
        // the registration or the throttle.
        if (preProcessor == processor) {
            return 7;
        }

        // Assigned before the native call and reset if it fails: if register returns 2,
        // preProcessor goes back to null and the caller sees 6002.
        preProcessor = processor;
        int ret = 0;

        if (processor == null) {
            ret = conference.getVideoRawDataHelper().unRegisterRawDataPreProcessor(preProcessDelegate.getRecevHandle());
        } else {
            ret = conference.getVideoRawDataHelper().registerRawDataPreProcessor(preProcessDelegate.getRecevHandle());
        }

        lastCallTime = System.currentTimeMillis();

        if (ret != 0) {
            preProcessor = null;
        }

        return mapResultCode(ret);
    }
}
