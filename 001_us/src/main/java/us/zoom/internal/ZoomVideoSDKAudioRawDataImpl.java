package us.zoom.internal;

import java.nio.ByteBuffer;

import us.zoom.sdk.ZoomVideoSDKAudioRawData;

/**
 * One audio frame: a Java view of the samples plus the native handle behind them. The native
 * frame is reference counted through AudioRawData.
 */
public class ZoomVideoSDKAudioRawDataImpl implements ZoomVideoSDKAudioRawData {
    private ByteBuffer buffer;
    private int bufferLen;
    private int sampleRate;
    private int channelNum;
    /**
     * 0 means no native frame or one already released; every reference method checks it first, so
     * none passes 0 to native code.
     */
    private long nativeHandle = 0;

    public ZoomVideoSDKAudioRawDataImpl(ByteBuffer buffer, int bufferLen, int sampleRate, int channelNum, long nativeHandle) {
        this.buffer = buffer;
        this.bufferLen = bufferLen;
        this.sampleRate = sampleRate;
        this.channelNum = channelNum;
        this.nativeHandle = nativeHandle;
    }

    @Override
    public ByteBuffer getBuffer() {
        return buffer;
    }

    @Override
    public int getBufferLen() {
        return bufferLen;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public int getChannelNum() {
        return channelNum;
    }

    @Override
    public boolean canAddRef() {
        // A zero handle means no native frame, or one already released by releaseRef.
        if(nativeHandle == 0) return false;
        return AudioRawData.canAddRef(nativeHandle);
    }

    @Override
    public void addRef() {
        // After the count has reached zero the handle is 0, so a later addRef is ignored rather
        // than bringing the frame back.
        if(nativeHandle == 0) return;
        AudioRawData.addRef(nativeHandle);
    }

    @Override
    public void releaseRef() {
        if(nativeHandle == 0) return;
        // A negative count is treated like zero and also clears the handle.
        int ref_count = AudioRawData.release(nativeHandle);
        // Once the count reaches zero the handle is cleared so later calls do not touch freed
        // native memory.
        if(ref_count <= 0) {
            nativeHandle = 0;
        }
    }
}
