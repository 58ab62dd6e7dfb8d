package us.zoom.sdk;

/**
 * Custom commands between session users; received ones arrive in
 * {@link ZoomVideoSDKDelegate#onCommandReceived}.
 */
public interface ZoomVideoSDKCmdChannel {

    /**
     * @param user the receiver, or null to name none.
     */
    public int sendCommand(ZoomVideoSDKUser user, String strCmd);
}
