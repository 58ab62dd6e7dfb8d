/*
 * Presents one proxy notification to the app: host, port and description are fixed fields, and the
 * two actions forward to the native proxy handler. The getters make no native call. The handle and
 * the credentials are passed through without checks.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKProxySettingHandler;

/**
 * Host, port and description are read once when the notification arrives; the answer goes to the
 * native handler behind the handle.
 */
public class ZoomVideoSDKProxySettingHandlerImpl implements ZoomVideoSDKProxySettingHandler {
    private String proxyHost;
    private int proxyPort;
    private String proxyDescription;
    /**
     * Identifies the native request being answered; both inputUsernamePassword and cancel send
     * their answer to this same handle.
     */
    private long nativeHandle;

    public ZoomVideoSDKProxySettingHandlerImpl(String proxyHost, int proxyPort, String proxyDescription, long nativeHandle) {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        this.proxyDescription = proxyDescription;
        this.nativeHandle = nativeHandle;
    }

    @Override
    public String getProxyHost() {
        return proxyHost;
    }

    @Override
    public int getProxyPort() {
        return proxyPort;
    }

    @Override
    public String getProxyDescription() {
        return proxyDescription;
    }

    @Override
    public void inputUsernamePassword(String username, String password) {
        IZoomVideoSDKProxySettingHandler.inputUsernamePassword(nativeHandle, username, password);
    }

    /**
     * The alternative answer to inputUsernamePassword, sent to the same native handle.
     */
    @Override
    public void cancel() {
        IZoomVideoSDKProxySettingHandler.cancel(nativeHandle);
    }
}
