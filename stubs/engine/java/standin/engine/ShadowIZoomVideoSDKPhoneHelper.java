package standin.engine;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKPhoneHelper: feature support,
 * countries, invite, cancel, status and dial-in numbers, over {@link Phone}. Each call needs the
 * phone helper's handle and my being in the session; otherwise it answers false, no lists, wrong
 * usage or the status none.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKPhoneHelper", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKPhoneHelper {

    private static boolean acts(long handle) {
        return Engine.acts(handle, "phone");
    }

    @Implementation
    protected static boolean isSupportPhoneFeatureImpl(long pObj) {
        return acts(pObj) && Phone.supported();
    }

    @Implementation
    protected static List<Long> getSupportCountryInfoImpl(long pObj) {
        if (!acts(pObj)) {
            return null;
        }
        Phone.fresh();
        List<Long> out = new ArrayList<>();
        for (Phone.Country c : Phone.countries) {
            out.add(c.handle);
        }
        return out;
    }

    @Implementation
    protected static int inviteByPhoneImpl(long pObj, String countryCode, String phoneNumber, String screenName) {
        return acts(pObj) ? Phone.invite(countryCode, phoneNumber, screenName) : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static int cancelInviteByPhoneImpl(long pObj) {
        return acts(pObj) ? Phone.cancel() : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static int getInviteByPhoneStatusImpl(long pObj) {
        if (!acts(pObj)) {
            return Phone.NONE;
        }
        Phone.fresh();
        return Phone.status;
    }

    @Implementation
    protected static List<Long> getSessionDialInNumbersImpl(long pObj) {
        if (!acts(pObj)) {
            return null;
        }
        Phone.fresh();
        List<Long> out = new ArrayList<>();
        for (Phone.DialIn d : Phone.dialIns) {
            out.add(d.handle);
        }
        return out;
    }
}
