package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKSSLCertificateInfo: the
 * certificate of the prompt raised by {@link Engine#sslCertFails}.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKSSLCertificateInfo", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKSSLCertificateInfo {

    private static String field(long handle, int i) {
        Engine.Prompt p = Engine.prompt(handle);
        return p == null || p.fields.length != 4 ? "" : p.fields[i];
    }

    @Implementation
    protected static String getCertIssuedToImpl(long handle) {
        return field(handle, 0);
    }

    @Implementation
    protected static String getCertIssuedByImpl(long handle) {
        return field(handle, 1);
    }

    @Implementation
    protected static String getCertSerialNumImpl(long handle) {
        return field(handle, 2);
    }

    @Implementation
    protected static String getCertFingerprintImpl(long handle) {
        return field(handle, 3);
    }
}
