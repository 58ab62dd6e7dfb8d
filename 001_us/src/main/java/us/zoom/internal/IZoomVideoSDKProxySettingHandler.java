/*
 * Forwards proxy queries and responses to native code. Three getters return the host, port and
 * description unchanged, and two void methods send a username and password pair or a cancel.
 */
package us.zoom.internal;

public class IZoomVideoSDKProxySettingHandler {

    public static java.lang.String getProxyHost(long pObj){return getProxyHostImpl(pObj);}
    private static native java.lang.String getProxyHostImpl(long pObj);

    public static int getProxyPort(long pObj){return getProxyPortImpl(pObj);}
    private static native int getProxyPortImpl(long pObj);

    public static java.lang.String getProxyDescription(long pObj){return getProxyDescriptionImpl(pObj);}
    private static native java.lang.String getProxyDescriptionImpl(long pObj);

    /**
     * inputUsernamePassword and cancel return void, so the Java caller never sees an outcome from
     * these native calls.
     */
    public static void inputUsernamePassword(long pObj,java.lang.String name,java.lang.String password){inputUsernamePasswordImpl(pObj,name,password);}
    private static native void inputUsernamePasswordImpl(long pObj,java.lang.String name,java.lang.String password);

    public static void cancel(long pObj){cancelImpl(pObj);}
    private static native void cancelImpl(long pObj);
}
