package us.zoom.internal;

import java.nio.ByteBuffer;

import us.zoom.video_sdk.LogUtil;

public class RTCAudioRawDataHelper {
    private final static String TAG = RTCAudioRawDataHelper.class.getSimpleName();


    /**
     * Only records whether start or stop was called last. It is set even when the native call
     * returns an error code.
     */
    private boolean isStart = false;

    /**
     * start just receive raw data.
     **/
    public int start() {
        // Native start needs the conference event UI handle. A zero handle means that object's
        // native init failed, and it is still passed through.
        RTCConferenceEventUI ui = RTCConferenceEventUI.getInstance();
        long nativeHandle = ui.getNativeHandle();
        boolean memoryModeHeap = RTCConference.getInstance().isAudioRawDataMemoryModeHeap();
        // The heap or non-heap memory mode crosses JNI as an int: 1 for heap, 0 otherwise.
        int ret = startImpl(nativeHandle, (memoryModeHeap ? 1 : 0));
        LogUtil.info(TAG, "start: ret=%d", ret);
        isStart = true;
        return ret;
    }

    /**
     * stop audio raw data .
     **/
    public int stop() {
        int ret = stopImpl();
        LogUtil.info(TAG, "stop: ret=%d", ret);
        isStart = false;
        return ret;
    }

    /**
     * set works (normal , playback ), if you want send raw data to zoom for
     * mix, you must use mode work_normal.
     *
     * @param mode work mode(normal, playback), default(normal)
     */
    public int setAudioDataPreprocessor(long handle, int mode) {
        return setAudioDataPreprocessorImpl(handle, mode);
    }

    /**
     * set virtual audio mic, you can get uer's audio(only connect to audio), or
     * insert data to  connect audio. then you send raw data to zoom for mix, must
     * call this.
     */
    public int setVirtualAudioMic(long handle) {
        return setVirtualAudioMicImpl(handle);
    }

    /**
     * set virtual audio speaker ,you can insert audio data to virtual audio
     * speaker, zoom will receive the data and proxy it to it audio. then you can
     * receive the audio raw data(mix data) with speaker config
     */
    public int setVirtualAudioSpeaker(long handle, int args) {
        return setVirtualAudioSpeakerImpl(handle, args);
    }

    /**
     * send audio raw data.
     *
     * @param buffer     byte buffer, direct is faster, indirect have a copy.
     */
    public int send(ByteBuffer buffer, int bufferLen, int samplerate, long handle) {
        // Returns 7 for invalid input without touching native code. It also covers a missing
        // handle, which is 0 here, while the ref methods use -1.
        if (handle == 0 || buffer == null || bufferLen <= 0 || samplerate <= 0) {
            return 7;
        }
        // Heap buffers are copied into a direct buffer so native code can read them by address.
        // Only the first bufferLen bytes from the source position are copied; the source position
        // is left where it was, as for a direct buffer.
        if (!buffer.isDirect()) {
            ByteBuffer tempbuffer = ByteBuffer.allocateDirect(bufferLen);
            ByteBuffer chunk = buffer.slice();
            chunk.limit(Math.min(bufferLen, chunk.remaining()));
            tempbuffer.put(chunk);
            buffer = tempbuffer;
        }
        return sendAudioRawDataImpl(handle, buffer, bufferLen, samplerate);
    }

    ////////////////////////////////////////////////////////////////////
    // // ref adapter
    /**
     * canAddRef
     **/
    public boolean canAddRef(long handle) {
        // -1 marks an absent handle for the ref methods; such a handle can never take a ref.
        if (handle == -1) {
            return false;
        }
        return canAddRefImpl(handle);
    }

    /**
     * add raw data ref.
     **/
    public void addRef(long handle) {
        if (handle == -1) {
            return;
        }
        addRefImpl(handle);
    }

    /**
     * release ref,must call it
     **/
    public int releaseRef(long handle) {
        // Releasing a -1 handle is a no-op that reports 0.
        if (handle == -1) {
            return 0;
        }
        return releaseRefImpl(handle);
    }

    private native int setAudioDataPreprocessorImpl(long handle, int mode);

    private native int setVirtualAudioMicImpl(long handle);

    private native int setVirtualAudioSpeakerImpl(long handle, int args);

    private native boolean canAddRefImpl(long handle);

    private native void addRefImpl(long handle);

    private native int releaseRefImpl(long handle);

    // // new zoom raw data
    private native int startImpl(long uiHandle, int heap);

    private native int stopImpl();

    /**
     * @param handle  raw data handle
     * @param buffer  raw buffer, direct or non direct.
     */
    private native int sendAudioRawDataImpl(long handle, ByteBuffer buffer, int bufSize, int samplerate);
}
