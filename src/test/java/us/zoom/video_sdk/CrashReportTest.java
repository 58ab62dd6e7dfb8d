package us.zoom.video_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.stabilility.NativeCrashException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private final Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
    private final List<Throwable> seen = new ArrayList<>();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    /** Installed as SDKApplication.installJavaCrashHandler does, over the handler found there. */
    private void install(Thread.UncaughtExceptionHandler origin) {
        Thread.setDefaultUncaughtExceptionHandler(origin);
        Thread.UncaughtExceptionHandler originHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new JavaCrashHandler(originHandler));
    }

    @Test
    public void nativeCrashReachesTheHandlerInstalledBefore() {
        install((t, e) -> {
            assertSame(Thread.currentThread(), t);
            seen.add(e);
        });
        NativeCrashReporter.reportNativeCrash("/data/dumps/a1b2.dmp");
        assertEquals(1, seen.size());
        assertTrue(seen.get(0) instanceof NativeCrashException);
        assertEquals("/data/dumps/a1b2.dmp", seen.get(0).getMessage());

        IllegalStateException javaCrash = new IllegalStateException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), javaCrash);
        assertSame(javaCrash, seen.get(1));
    }

    @Test
    public void crashWithNoHandlerBeforeIsOnlyLogged() {
        install(null);
        NativeCrashReporter.reportNativeCrash("x.dmp");
        assertTrue(seen.isEmpty());
    }
}
