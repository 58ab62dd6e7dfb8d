package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKPhoneSupportCountryInfo: a
 * country's id, name and code, read from {@link Phone.Country}; "" for an unknown handle.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKPhoneSupportCountryInfo", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKPhoneSupportCountryInfo {

    @Implementation
    protected static String getCountryIDImpl(long pObj) {
        Phone.Country c = Phone.country(pObj);
        return c == null ? "" : c.id;
    }

    @Implementation
    protected static String getCountryNameImpl(long pObj) {
        Phone.Country c = Phone.country(pObj);
        return c == null ? "" : c.name;
    }

    @Implementation
    protected static String getCountryCodeImpl(long pObj) {
        Phone.Country c = Phone.country(pObj);
        return c == null ? "" : c.code;
    }
}
