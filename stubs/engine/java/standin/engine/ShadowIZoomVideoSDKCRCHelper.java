package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKCRCHelper: whether CRC is
 * enabled, calling a device and cancelling, over {@link Crc}. Each call needs the CRC helper's
 * handle and my being in the session; otherwise it answers false or wrong usage.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKCRCHelper", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKCRCHelper {

    private static boolean acts(long handle) {
        return Engine.acts(handle, "crc");
    }

    @Implementation
    protected static boolean isCRCEnabledImpl(long pObj) {
        if (!acts(pObj)) {
            return false;
        }
        Crc.fresh();
        return Crc.enabled;
    }

    @Implementation
    protected static int callCRCDeviceImpl(long pObj, String url, int protocal) {
        return acts(pObj) ? Crc.call(url, protocal) : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static int cancelCallCRCDeviceImpl(long pObj) {
        return acts(pObj) ? Crc.cancel() : Engine.WRONG_USAGE;
    }
}
