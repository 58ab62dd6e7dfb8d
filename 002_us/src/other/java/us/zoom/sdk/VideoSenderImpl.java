/*
 * Sends raw video frames for one session handle through the conference's raw-data helper. A
 * listener registered at construction zeroes the handle when the meeting module is about to
 * unload. After that, every frame is dropped silently.
 */
package us.zoom.sdk;

import java.nio.ByteBuffer;

import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCConferenceEventUI;

final class VideoSenderImpl implements ZoomVideoSDKVideoSender {

    /**
     * Both -1 (never set) and 0 (cleared on unload) block sending.
     */
    private long sessionHandle = -1;

    public VideoSenderImpl(long sessionHandle) {
        this.sessionHandle = sessionHandle;
        // The field initializer for unloadListener runs before this constructor body, so the
        // listener is already non-null here.
        RTCConferenceEventUI.getInstance().addListener(unloadListener);
    }

    RTCConferenceEventUI.SimpleRTCConferenceEventUIListener unloadListener = new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {
        @Override
        public final void onPrepareUnloadMeetingModule() {
            // Clearing the handle stops later sends. The listener then removes itself, so it fires
            // at most once per sender.
            sessionHandle = 0;
            RTCConferenceEventUI.getInstance().removeListener(unloadListener);
        }
    };


    @Override
    public final void sendVideoFrame(ByteBuffer data, int width, int height, int frameSize, int rotation) {
        // Dropped frames give no error or return code to the caller.
        if (sessionHandle == 0 || sessionHandle == -1 || data == null) {
            return;
        }

        ByteBuffer directByteBuffer = null;
        // Native code needs a direct buffer; the first frameSize bytes of a heap buffer are copied
        // into one of frameSize bytes.
        if (!data.isDirect()) {
            directByteBuffer = ByteBuffer.allocateDirect(frameSize);
            // slice starts at data's current position and leaves data's own position unchanged.
            // Example: frameSize 100 with 60 bytes remaining copies 60 bytes, and the rest of the
            // 100-byte direct buffer stays zero.
            ByteBuffer frame = data.slice();
            frame.limit(Math.min(frameSize, frame.remaining()));
            directByteBuffer.put(frame);
        }
        else {
            // A direct buffer is passed as is, without checking its size against frameSize.
            directByteBuffer = data;
        }

        RTCConference.getInstance().getVideoRawDataHelper().sendRawData(sessionHandle, directByteBuffer, width, height, frameSize, rotation);
    }
}
