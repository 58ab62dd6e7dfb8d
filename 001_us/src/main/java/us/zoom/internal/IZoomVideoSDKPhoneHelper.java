/*
 * Forwards phone invitation calls and queries to native code. Each public method is a direct
 * pass-through that returns the native value unchanged and keeps no state.
 */
package us.zoom.internal;

import java.util.List;

public class IZoomVideoSDKPhoneHelper {
    public static boolean isSupportPhoneFeature(long pObj){return isSupportPhoneFeatureImpl(pObj);}
    private static native boolean isSupportPhoneFeatureImpl(long pObj);

    /**
     * getSupportCountryInfo and getSessionDialInNumbers return the native List<Long> as is. Its
     * Long elements have the same type as the long pObj that IZoomVideoSDKPhoneSupportCountryInfo
     * takes.
     */
    public static List<Long> getSupportCountryInfo(long pObj){return getSupportCountryInfoImpl(pObj);}
    private static native List<Long> getSupportCountryInfoImpl(long pObj);

    /**
     * countryCode, phoneNumber and screenName go to native code in that order, without formatting
     * or validation.
     */
    public static int inviteByPhone(long pObj,java.lang.String countryCode,java.lang.String phoneNumber,java.lang.String screenName){return inviteByPhoneImpl(pObj,countryCode,phoneNumber,screenName);}
    private static native int inviteByPhoneImpl(long pObj,java.lang.String countryCode,java.lang.String phoneNumber,java.lang.String screenName);

    public static int cancelInviteByPhone(long pObj){return cancelInviteByPhoneImpl(pObj);}
    private static native int cancelInviteByPhoneImpl(long pObj);

    public static int getInviteByPhoneStatus(long pObj){return getInviteByPhoneStatusImpl(pObj);}
    private static native int getInviteByPhoneStatusImpl(long pObj);

    public static List<Long> getSessionDialInNumbers(long pObj){return getSessionDialInNumbersImpl(pObj);}
    private static native List<Long> getSessionDialInNumbersImpl(long pObj);
}
