/*
 * Drives AudioPlaybackCaptureAndroid's private recording methods through reflection, with a fake
 * media projection placed on the ScreenShareServer instance. Without a projection, every entry
 * point answers -2. With one, InitRecording fails at Robolectric's missing audio policy, so the
 * second test puts a plain recorder into _audioRecord and calls initVolStep itself before
 * starting. setUp gives each test a fresh capture object whose _context is the application, plus a
 * ShadowAudioRecord source driven by readCount. tearDown clears the projection and the source so
 * no later test inherits them.
 */
package org.webrtc.voiceengine;

import static org.junit.Assert.assertEquals;
import static org.webrtc.voiceengine.AudioDeviceTest.call;
import static org.webrtc.voiceengine.AudioDeviceTest.setContext;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.IInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import us.zoom.internal.share.ScreenShareServer;

/** AudioPlaybackCaptureAndroid driven as the engine drives it, as far as Robolectric's shadows go. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackCaptureTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager am = app.getSystemService(AudioManager.class);
    private AudioPlaybackCaptureAndroid capture;
    private int readCount;

    /**
     * Reads a private field declared on the target's own class, writing value into it first when
     * set is true; the result is the field's content after any write.
     */
    static Object field(Object target, String name, Object value, boolean set) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        if (set) f.set(target, value);
        return f.get(target);
    }

    /** The projection that the screen-capture permission result hands over (a binder in the Intent). */
    private MediaProjection grantedProjection() throws Exception {
        // IMediaProjection is a hidden interface, so it is loaded by name and implemented with a
        // dynamic proxy.
        Class<?> iface = Class.forName("android.media.projection.IMediaProjection");
        Binder binder = new Binder();
        // asBinder returns the binder so proxy and binder point at each other; other methods
        // return true, 0 or null by return type, because a null cannot be unboxed into a primitive
        // result.
        Object impl = Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface},
                (p, m, a) -> m.getName().equals("asBinder") ? binder
                        : m.getReturnType() == boolean.class ? Boolean.TRUE
                        : m.getReturnType() == int.class ? 0 : null);
        // attachInterface makes queryLocalInterface on this binder hand back the proxy itself, so
        // no remote service is involved.
        binder.attachInterface((IInterface) impl, iface.getName());
        Intent data = new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return app.getSystemService(MediaProjectionManager.class).getMediaProjection(Activity.RESULT_OK, data);
    }

    /** Little-endian 16-bit sample i of the record buffer. */
    private static int sample(ByteBuffer buf, int i) {
        // The masked low byte is or-ed with the masked high byte shifted up 8, and the short cast
        // restores the sign: bytes 0xE8, 0x03 give 0x03E8, which is 1000.
        return (short) ((buf.get(2 * i) & 0xff) | (buf.get(2 * i + 1) & 0xff) << 8);
    }

    private int initRecording(int sampleRate) throws Exception {
        Method m = AudioPlaybackCaptureAndroid.class.getDeclaredMethod("InitRecording", int.class, int.class);
        m.setAccessible(true);
        // The second argument is the sample rate, and the int cast unboxes the Integer that invoke
        // returns.
        return (int) m.invoke(capture, 1, sampleRate);
    }

    @Before
    public void setUp() throws Exception {
        capture = new AudioPlaybackCaptureAndroid();
        setContext(capture, app);
        // Each read hands out samples of 1000, readCount of them.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
                // n never exceeds the requested size, and readCount is 0 until a test sets it, so
                // such reads return no samples.
                int n = Math.min(size, readCount);
                java.util.Arrays.fill(buf, offset, offset + n, (short) 1000);
                return n;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // The instance from getInstance outlives a single test, so the projection placed on it is
        // cleared here.
        field(ScreenShareServer.getInstance(), "mMediaProjection", null, true);
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void waitsForProjectionThenStopsAtThePlaybackCaptureRecorder() throws Exception {
        // With no projection on ScreenShareServer, every entry point answers -2, the sample-rate
        // getter included.
        assertEquals(-2, initRecording(48000));
        assertEquals(-2, call(capture, "StartRecording", null, null));
        assertEquals(-2, call(capture, "RecordAudio", int.class, 960));
        assertEquals(-2, capture.getRecSampleRate());
        assertEquals(-2, call(capture, "StopRecording", null, null));

        field(ScreenShareServer.getInstance(), "mMediaProjection", grantedProjection(), true);
        // Where the shadows stop: Robolectric has no audio-policy service, so
        // AudioRecord.Builder.build() with the playback-capture config throws
        // ("could not register audio policy"); InitRecording turns that into -1.
        assertEquals(-1, initRecording(48000));
        // After the failed build the sample rate reads 0 and not the requested 48000, and start
        // and read both answer -1.
        assertEquals(0, capture.getRecSampleRate());
        assertEquals(-1, call(capture, "StartRecording", null, null));
        assertEquals(-1, call(capture, "RecordAudio", int.class, 960));
    }

    @Test
    public void readScalesByPlayoutVolumeIntoTheBuffer() throws Exception {
        field(ScreenShareServer.getInstance(), "mMediaProjection", grantedProjection(), true);
        // Past the point where the shadow stops, a plain recorder stands in for the capture one,
        // and the volume table is built as InitRecording builds it.
        AudioRecord record = new AudioRecord.Builder()
                .setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(48000).setChannelMask(AudioFormat.CHANNEL_IN_MONO).build())
                .setBufferSizeInBytes(3840).build();
        field(capture, "_audioRecord", record, true);
        // Called here because InitRecording failed before reaching it, and RecordAudio scales by
        // the table it builds.
        call(capture, "initVolStep", null, null);

        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        assertEquals(0, call(capture, "StartRecording", null, null));
        // StartRecording leaves the communication mode that was set beforehand in place.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, am.getMode());

        // Fetched once, because RecordAudio writes each read into this same buffer and later
        // asserts then see the new data.
        ByteBuffer buf = (ByteBuffer) field(capture, "_recBuffer", null, false);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 480 samples of 16 bits make 960 bytes, the size requested, so the read is full and
        // returns 0; at full volume the samples pass unchanged.
        readCount = 480;
        am.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        assertEquals(0, call(capture, "RecordAudio", int.class, 960));
        assertEquals(1000, sample(buf, 0));
        assertEquals(1000, sample(buf, 479));

        // 36 dB spread over the volume steps: five steps down divides by 10^(5 * 36 / max / 20).
        am.setStreamVolume(AudioManager.STREAM_MUSIC, max - 5, 0);
        call(capture, "RecordAudio", int.class, 960);
        // For example, if max were 15 this is 10^(5 * 36 / 15 / 20) = 10^0.6, about 3.98, giving
        // 251 from 1000; the int cast truncates toward zero.
        int expected = (int) (1000 / Math.pow(10, 5 * 36.0 / max / 20));
        assertEquals(expected, sample(buf, 0));

        am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        call(capture, "RecordAudio", int.class, 960);
        // At volume 0 the sample becomes 0, so the lowest step mutes outright and does not just
        // take off the 36 dB.
        assertEquals(0, sample(buf, 0));

        // A short read still fills the buffer, the rest silent, and reports -3.
        readCount = 100;
        am.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        // 100 samples fill 200 of the 960 bytes: -3 reports the short read, samples 0 to 99 carry
        // 1000, and from 100 on the buffer is zero.
        assertEquals(-3, call(capture, "RecordAudio", int.class, 960));
        assertEquals(1000, sample(buf, 99));
        assertEquals(0, sample(buf, 100));

        assertEquals(0, call(capture, "StopRecording", null, null));
        // After StopRecording a read answers -1, the same as after the failed InitRecording.
        assertEquals(-1, call(capture, "RecordAudio", int.class, 960));
    }
}
