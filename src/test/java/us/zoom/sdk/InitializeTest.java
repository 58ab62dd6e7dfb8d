/*
 * Tests initialize, listener handling and cleanup of the SDK singleton, and holds the static
 * helpers init, join, idle and addCamera that AudioTest and RawDataPipeTest import. init and join
 * fill only the minimal params and context fields, and idle drains the Robolectric main looper,
 * where posted callbacks and the periodic heartbeat run. Each test ends with cleanup and idle, so
 * the next getInstance returns a fresh object.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;

import com.belrozo.nydus.camera.ZMCameraMgr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import standin.engine.Engine;

@RunWith(RobolectricTestRunner.class)
public class InitializeTest {

    /**
     * Returns initialize's result code; callers assert 0.
     */
    static int init(String domain) {
        ZoomVideoSDKInitParams params = new ZoomVideoSDKInitParams();
        params.domain = domain;
        return ZoomVideoSDK.getInstance().initialize(RuntimeEnvironment.getApplication(), params);
    }

    /**
     * Does not idle, so join callbacks arrive only at the caller's next idle.
     */
    static ZoomVideoSDKSession join(String session, String password, String user) {
        ZoomVideoSDKSessionContext context = new ZoomVideoSDKSessionContext();
        context.sessionName = session;
        context.sessionPassword = password;
        context.userName = user;
        context.token = "token";
        return ZoomVideoSDK.getInstance().joinSession(context);
    }

    static void idle() {
        // Runs only tasks already due; timed work such as the heartbeat needs idleFor to advance
        // the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The device gets a camera and the app the camera permission; the camera manager, which keeps
     * what it read of an earlier test's cameras, reads them anew.
     */
    static void addCamera(int id, int facing, int orientation) throws ReflectiveOperationException {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Both members are private statics of ZMCameraMgr, reached by reflection with a null
        // receiver; a rename there fails at run time with a ReflectiveOperationException.
        Field prefer = ZMCameraMgr.class.getDeclaredField("PreferUseCamera");
        prefer.setAccessible(true);
        prefer.setInt(null, -1);
        Method reset = ZMCameraMgr.class.getDeclaredMethod("resetCameraCapability");
        reset.setAccessible(true);
        reset.invoke(null);
    }

    @After
    public void tearDown() {
        ZoomVideoSDK.getInstance().cleanup();
        idle();
    }

    @Test
    public void initializeListenAndCleanUp() {
        ZoomVideoSDK sdk = ZoomVideoSDK.getInstance();
        Recorder recorder = new Recorder(false);
        sdk.addListener(recorder);
        assertEquals(0, init("video.example.com"));
        assertEquals("https://video.example.com", Engine.domain);
        assertEquals(Engine.VERSION, sdk.getSDKVersion());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), Engine.packageName);

        int beats = Engine.heartBeats;
        // One second of looper time yields at least one heartbeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Engine.heartBeats > beats);

        // A join with empty session name and password reports error 1500 through the listener.
        join("", "", "Alice");
        idle();
        assertEquals(Arrays.asList("error:1500"), recorder.events);

        sdk.removeListener(recorder);
        join("", "", "Alice");
        idle();
        // After removeListener the same failing join adds nothing, so the count stays 1.
        assertEquals(1, recorder.events.size());

        assertEquals(0, sdk.cleanup());
        idle();
        // cleanup returns 0, replaces the singleton and stops the heartbeat, as the unchanged
        // count shows.
        assertNotSame(sdk, ZoomVideoSDK.getInstance());
        beats = Engine.heartBeats;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(beats, Engine.heartBeats);
    }

    @Test
    public void domainGetsHttpsOnlyWithoutScheme() {
        ZoomVideoSDKInitParams params = new ZoomVideoSDKInitParams();
        params.domain = "http://local.example.com";
        ZoomVideoSDK.getInstance().initialize(RuntimeEnvironment.getApplication(), params);
        // A domain that already has a scheme is passed on as is, and params.domain itself is left
        // unchanged.
        assertEquals("http://local.example.com", params.domain);
        assertEquals("http://local.example.com", Engine.domain);
    }

    @Test
    public void gettersAreNullBeforeInitializeAndAfterCleanup() {
        // Two rounds, so the second checks that cleanup leaves the same state as before the first
        // initialize: null session and helper, not in session, empty version.
        for (int round = 0; round < 2; round++) {
            ZoomVideoSDK sdk = ZoomVideoSDK.getInstance();
            assertNull(sdk.getSession());
            assertNull(sdk.getUserHelper());
            assertFalse(sdk.isInSession());
            assertEquals("", sdk.getSDKVersion());
            init("video.example.com");
            join("s", "", "Alice");
            // isInSession is true right after joinSession, before any idle.
            assertTrue(ZoomVideoSDK.getInstance().isInSession());
            ZoomVideoSDK.getInstance().cleanup();
            idle();
        }
    }

    @Test
    public void cachedDelegateIsAddedAgainOnNextJoin() {
        Recorder cached = new Recorder(true);
        Recorder plain = new Recorder(false);
        ZoomVideoSDK.getInstance().addListener(cached);
        ZoomVideoSDK.getInstance().addListener(plain);
        init("video.example.com");
        ZoomVideoSDK.getInstance().cleanup();
        idle();

        init("video.example.com");
        join("s", "", "Alice");
        idle();
        // The Recorder built with true is still notified after cleanup and a new init; the one
        // built with false gets nothing.
        assertEquals(Arrays.asList("join", "userJoin:Alice"), cached.events);
        assertTrue(plain.events.isEmpty());

        // A removed delegate is not added again.
        ZoomVideoSDK.getInstance().removeListener(cached);
        ZoomVideoSDK.getInstance().cleanup();
        init("video.example.com");
        join("s", "", "Alice");
        idle();
        // Removed before cleanup, it is not re-added, so its count stays 2.
        assertEquals(2, cached.events.size());
    }
}
