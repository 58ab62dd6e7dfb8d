package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKMicDevice: a microphone listed by
 * the audio helper, read from {@link EngineAudio.Device}. An unknown handle answers "" and false.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKMicDevice", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKMicDevice {

    @Implementation
    protected static String getDeviceIdImpl(long handle) {
        EngineAudio.Device d = EngineAudio.device(handle);
        return d == null ? "" : d.id;
    }

    @Implementation
    protected static String getDeviceNameImpl(long handle) {
        EngineAudio.Device d = EngineAudio.device(handle);
        return d == null ? "" : d.name;
    }

    @Implementation
    protected static boolean isSelectedDeviceImpl(long handle) {
        EngineAudio.Device d = EngineAudio.device(handle);
        return d != null && EngineAudio.isSelected(d);
    }
}
