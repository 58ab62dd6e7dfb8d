/*
 * Reads the country ID, name and code Strings from native code for a long pObj. Each getter is a
 * direct pass-through with no caching.
 */
package us.zoom.internal;

public class IZoomVideoSDKPhoneSupportCountryInfo {
    public static java.lang.String getCountryID(long pObj){return getCountryIDImpl(pObj);}
    private static native java.lang.String getCountryIDImpl(long pObj);

    public static java.lang.String getCountryName(long pObj){return getCountryNameImpl(pObj);}
    private static native java.lang.String getCountryNameImpl(long pObj);

    public static java.lang.String getCountryCode(long pObj){return getCountryCodeImpl(pObj);}
    private static native java.lang.String getCountryCodeImpl(long pObj);
}
