package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKSpeakerDevice: a speaker listed by
 * the audio helper, read from {@link EngineAudio.Device}. An unknown handle answers "" and false.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKSpeakerDevice", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKSpeakerDevice {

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
