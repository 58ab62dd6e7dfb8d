package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKSessionDialInNumberInfo: a
 * dial-in number's fields, read from {@link Phone.DialIn}; "" or 0 for an unknown handle.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKSessionDialInNumberInfo", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKSessionDialInNumberInfo {

    @Implementation
    protected static String getCountryIdImpl(long handle) {
        Phone.DialIn d = Phone.dialIn(handle);
        return d == null ? "" : d.countryId;
    }

    @Implementation
    protected static String getCountryCodeImpl(long handle) {
        Phone.DialIn d = Phone.dialIn(handle);
        return d == null ? "" : d.countryCode;
    }

    @Implementation
    protected static String getCountryNameImpl(long handle) {
        Phone.DialIn d = Phone.dialIn(handle);
        return d == null ? "" : d.countryName;
    }

    @Implementation
    protected static String getNumberImpl(long handle) {
        Phone.DialIn d = Phone.dialIn(handle);
        return d == null ? "" : d.number;
    }

    @Implementation
    protected static String getDisplayNumberImpl(long handle) {
        Phone.DialIn d = Phone.dialIn(handle);
        return d == null ? "" : d.displayNumber;
    }

    @Implementation
    protected static int getTypeImpl(long handle) {
        Phone.DialIn d = Phone.dialIn(handle);
        return d == null ? 0 : d.type;
    }
}
