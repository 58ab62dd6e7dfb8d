/*
 * Checks that SDK start-up chains crash reporting to whatever default uncaught-exception handler
 * was installed before it. A test installs a recording handler, starts the SDK through start(),
 * and then expects native crash reports to reach that handler as a NativeCrashException carrying
 * the dump path, and Java exceptions to reach it unchanged. After each test, restore() tears the
 * SDK down and puts back the handler captured when the instance was built.
 */
package us.zoom.video_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.stabilility.NativeCrashException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import us.zoom.internal.SDKApplication;
import us.zoom.sdk.ZoomVideoSDK;
import us.zoom.sdk.ZoomVideoSDKInitParams;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    /**
     * JUnit builds a new instance for each test method, so this holds the handler from before the
     * test changed anything.
     */
    private final Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * Filled only by the recording handler, in call order; index 0 is the native report and index
     * 1 is the Java exception.
     */
    private final List<Throwable> seen = new ArrayList<>();

    @After
    public void restore() {
        // Tearing down both layers lets the next test's start() begin from nothing, and resetting
        // the handler last undoes the test's handler as well as any handler the SDK installed.
        ZoomVideoSDK.getInstance().cleanup();
        SDKApplication.clean();
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    /** Starts the SDK through initialize, after clean(), so that it is a start of its own. */
    private static void start() {
        SDKApplication.clean();
        ZoomVideoSDKInitParams params = new ZoomVideoSDKInitParams();
        params.domain = "video.example.com";
        ZoomVideoSDK.getInstance().initialize(RuntimeEnvironment.getApplication(), params);
    }

    @Test
    public void nativeCrashReachesTheHandlerInstalledBefore() {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            // Crashes are delivered on the test thread, so the thread passed in must be the
            // current one.
            assertSame(Thread.currentThread(), t);
            seen.add(e);
        });
        start();
        // The handler the SDK put in place on its first start, which wraps the recording handler.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        ZoomVideoSDK.getInstance().cleanup();
        start();
        // A second start after cleanup must keep the same handler object rather than wrap it
        // again, so the chain does not grow with each initialization.
        assertSame(installed, Thread.getDefaultUncaughtExceptionHandler());

        NativeCrashReporter.reportNativeCrash("/data/dumps/a1b2.dmp");
        // Checked right away, so the report must reach the earlier handler before
        // reportNativeCrash returns.
        assertEquals(1, seen.size());
        assertTrue(seen.get(0) instanceof NativeCrashException);
        assertEquals("/data/dumps/a1b2.dmp", seen.get(0).getMessage());

        IllegalStateException javaCrash = new IllegalStateException("boom");
        // Calls the SDK's installed handler directly, as the runtime would for an uncaught Java
        // exception.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), javaCrash);
        assertSame(javaCrash, seen.get(1));
    }

    @Test
    public void crashWithNoHandlerBeforeIsOnlyLogged() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        start();
        // With no earlier handler there is nothing to forward to, so the report must return
        // without throwing.
        NativeCrashReporter.reportNativeCrash("x.dmp");
        assertTrue(seen.isEmpty());
    }
}
