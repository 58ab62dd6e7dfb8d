/*
 * Exercises AudioDeviceAndroidAAudio's private speaker, audio-mode and record-permission methods
 * through reflection, against Robolectric's AudioManager and permission shadows. Each test starts
 * with a fresh device whose _context is unset. It checks the calls without a context first, then
 * setContext plugs in the application and the same calls are checked again. The call and
 * setContext helpers are static and package-visible, and PlaybackCaptureTest reuses them.
 */
package org.webrtc.voiceengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AudioDeviceAndroidAAudio driven as the engine drives it: private methods, _context set from outside. */
@RunWith(RobolectricTestRunner.class)
public class AudioDeviceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    static Object call(Object target, String name, Class<?> type, Object arg) throws Exception {
        // getDeclaredMethod looks only at the target's own class, so the method must be declared
        // there and not inherited; a null type selects the no-argument overload and arg is
        // ignored.
        Method m = type == null ? target.getClass().getDeclaredMethod(name)
                : target.getClass().getDeclaredMethod(name, type);
        m.setAccessible(true);
        // invoke boxes the result, which is why the asserts compare against Integer and Boolean
        // values.
        return type == null ? m.invoke(target) : m.invoke(target, arg);
    }

    static void setContext(Object target, Context context) throws Exception {
        // The field is looked up on the target's own class too, so any class passed in must
        // declare _context itself.
        Field f = target.getClass().getDeclaredField("_context");
        f.setAccessible(true);
        f.set(target, context);
    }

    @Test
    public void speakerAndAudioModeFollowTheEngineCalls() throws Exception {
        AudioDeviceAndroidAAudio device = new AudioDeviceAndroidAAudio();
        // No context handed in yet: no AudioManager, so the call fails and routes nothing.
        assertEquals(-1, call(device, "SetPlayoutSpeaker", boolean.class, true));
        assertFalse(am.isSpeakerphoneOn());

        setContext(device, app);
        // Once a context is present, SetPlayoutSpeaker returns 0 and drives AudioManager's
        // speakerphone flag both ways.
        assertEquals(0, call(device, "SetPlayoutSpeaker", boolean.class, true));
        assertTrue(am.isSpeakerphoneOn());
        assertEquals(0, call(device, "SetPlayoutSpeaker", boolean.class, false));
        assertFalse(am.isSpeakerphoneOn());

        call(device, "SetAudioMode", boolean.class, true);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, am.getMode());
        // Entering communication mode also selects the voice-call stream in the static
        // VoiceEnginContext.
        assertEquals(AudioManager.STREAM_VOICE_CALL, VoiceEnginContext.getSelectedPlayerStreamType());

        // Ending the call restores normal mode but keeps the selected stream type.
        VoiceEnginContext.setSelectedPlayerStreamType(AudioManager.STREAM_MUSIC);
        call(device, "SetAudioMode", boolean.class, false);
        assertEquals(AudioManager.MODE_NORMAL, am.getMode());
        assertEquals(AudioManager.STREAM_MUSIC, VoiceEnginContext.getSelectedPlayerStreamType());
    }

    @Test
    public void recordPermissionNeedsContextAndGrant() throws Exception {
        AudioDeviceAndroidAAudio device = new AudioDeviceAndroidAAudio();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The grant alone is not enough, because without a context the check answers false.
        assertEquals(false, call(device, "CheckAudioRecordPermission", null, null));

        setContext(device, app);
        assertEquals(true, call(device, "CheckAudioRecordPermission", null, null));
        // Revoking the grant turns the answer back to false, so the check reads the permission on
        // each call.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(false, call(device, "CheckAudioRecordPermission", null, null));
    }
}
