package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.SDKEngine: the heart beat that
 * SDKApplication's message loop drives (counted in {@link Engine#heartBeats}) and the NEON check,
 * answered from the JVM's CPU architecture.
 */
@Implements(className = "us.zoom.internal.SDKEngine", isInAndroidSdk = false)
public class ShadowSDKEngine {

    @Implementation
    protected static void heartBeatImpl() {
        Engine.heartBeats++;
    }

    @Implementation
    protected static boolean isNeonSupportedImpl() {
        String arch = System.getProperty("os.arch", "");
        // Answers for the CPU of the JVM running the tests, not for the emulated Android device.
        return arch.startsWith("arm") || arch.startsWith("aarch64");
    }
}
