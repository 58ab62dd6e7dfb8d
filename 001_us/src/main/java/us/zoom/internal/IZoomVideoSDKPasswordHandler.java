/*
 * Passes a session password, or a request to leave without one, to native code and returns the
 * native int unchanged.
 */
package us.zoom.internal;

public class IZoomVideoSDKPasswordHandler {
    /**
     * The password String is forwarded as given, with no null or empty check in Java.
     */
    public static int inputSessionPassword(long pObj,java.lang.String password){return inputSessionPasswordImpl(pObj,password);}
    private static native int inputSessionPasswordImpl(long pObj,java.lang.String password);

    public static int leaveSessionIgnorePassword(long pObj){return leaveSessionIgnorePasswordImpl(pObj);}
    private static native int leaveSessionIgnorePasswordImpl(long pObj);
}
