package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of com.belrozo.nydus.VideoCapDevicesNotifier: a camera attached or
 * detached reaches the engine under the notify handle it gave ({@link EngineCamera#initialized});
 * a handle of an earlier SDK object, or none, is not heard.
 */
@Implements(className = "com.belrozo.nydus.VideoCapDevicesNotifier", isInAndroidSdk = false)
public class ShadowVideoCapDevicesNotifier {

    @Implementation
    protected static void nativeDeviceAttach(long notifyHandle, String deviceID, int isAttach) {
        if (notifyHandle != 0 && notifyHandle == Engine.helper("video")) {
            EngineCamera.attach(isAttach != 0);
        }
    }
}
