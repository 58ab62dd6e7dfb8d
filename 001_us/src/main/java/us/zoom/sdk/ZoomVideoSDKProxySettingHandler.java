package us.zoom.sdk;

/**
 * Handed over when a proxy needs credentials. Answer with either inputUsernamePassword or cancel.
 */
public interface ZoomVideoSDKProxySettingHandler {
    /*get the proxy host address.*/
    public String getProxyHost();
    /**
     * Port that goes with getProxyHost.
     */
    public int getProxyPort();
    /*effective only in ZoomeVideoSDKProxySystem_Manual*/
    public String getProxyDescription();
    /*call this api, and send the username and password to ZoomVideoServer, if you select ZoomVideoSDKProxySystem_Manual proxy mode.*/
    public void inputUsernamePassword(String username,String password);
    /*if you call the cancel, the user will be cancel this action
    **/
    public void cancel();
}
