package us.zoom.sdk;

/**
 * Given when the session asks for a password or the one given was wrong.
 */
public interface ZoomVideoSDKPasswordHandler {

    public int inputSessionPassword(String password);

    /**
     * Leaves the session instead of answering the password request.
     */
    public int leaveSessionIgnorePassword();
}
