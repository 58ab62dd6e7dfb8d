package us.zoom.sdk;

import java.nio.ByteBuffer;

/**
 * One frame of PCM audio, counted by reference like {@link ZoomVideoSDKVideoRawData}: valid during
 * the callback; call addRef to keep it longer and releaseRef once for every addRef.
 */
public interface ZoomVideoSDKAudioRawData {

    /**
     * Valid only during the callback unless addRef was called; getBufferLen gives the byte count
     * of the frame.
     */
    public ByteBuffer getBuffer();

    public int getBufferLen();

    public int getSampleRate();

    public int getChannelNum();

    /**
     * Check this before addRef.
     */
    public boolean canAddRef();

    /**
     * Use this only when canAddRef allows it.
     */
    public void addRef();

    /**
     * Pairs with addRef.
     */
    public void releaseRef();
}
