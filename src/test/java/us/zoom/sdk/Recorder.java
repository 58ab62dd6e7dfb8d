/*
 * A test listener that turns SDK callbacks into strings, "name" or "name:detail", and appends each
 * one to the shared events list as it is delivered. Tests then compare that list against an
 * expected sequence. Callbacks that pass a password, proxy or certificate object also keep the
 * latest one in a field, so a test can answer the prompt after idling the main looper. enableCache
 * returns the flag fixed at construction.
 */
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.List;

import us.zoom.internal.SimpleZoomVideoSDKDelegate;

/** A delegate that writes down the events it hears, as "name:detail". */
class Recorder extends SimpleZoomVideoSDKDelegate {
    /**
     * Tests read, clear or filter this list directly, and entries are never removed here, so its
     * order is the order of delivery.
     */
    final List<String> events = new ArrayList<>();
    final boolean cache;
    ZoomVideoSDKPasswordHandler passwordHandler;
    ZoomVideoSDKProxySettingHandler proxyHandler;
    ZoomVideoSDKSSLCertificateInfo certificate;

    Recorder(boolean cache) {
        this.cache = cache;
    }

    @Override
    public boolean enableCache() {
        return cache;
    }

    /**
     * Joins user names with commas in list order, so Hana then Alice gives "Hana,Alice"; an empty
     * list gives an empty string.
     */
    private static String names(List<ZoomVideoSDKUser> users) {
        List<String> out = new ArrayList<>();
        for (ZoomVideoSDKUser u : users) {
            out.add(u.getUserName());
        }
        return String.join(",", out);
    }

    @Override
    public void onSessionJoin() {
        events.add("join");
    }

    @Override
    public void onSessionLeave() {
        events.add("leave");
    }

    @Override
    public void onError(int errorCode) {
        events.add("error:" + errorCode);
    }

    @Override
    public void onUserJoin(ZoomVideoSDKUserHelper helper, List<ZoomVideoSDKUser> users) {
        events.add("userJoin:" + names(users));
    }

    @Override
    public void onUserLeave(ZoomVideoSDKUserHelper helper, List<ZoomVideoSDKUser> users) {
        events.add("userLeave:" + names(users));
    }

    @Override
    public void onUserHostChanged(ZoomVideoSDKUserHelper helper, ZoomVideoSDKUser user) {
        events.add("host:" + user.getUserName());
    }

    @Override
    public void onUserManagerChanged(ZoomVideoSDKUser user) {
        events.add("manager:" + user.getUserName());
    }

    @Override
    public void onUserNameChanged(ZoomVideoSDKUser user) {
        events.add("name:" + user.getUserName());
    }

    @Override
    public void onSessionNeedPassword(ZoomVideoSDKPasswordHandler handler) {
        events.add("needPassword");
        // Each prompt overwrites the handler, so after a wrong password the one passed to
        // onSessionPasswordWrong replaces the first.
        passwordHandler = handler;
    }

    @Override
    public void onSessionPasswordWrong(ZoomVideoSDKPasswordHandler handler) {
        events.add("passwordWrong");
        passwordHandler = handler;
    }

    @Override
    public void onProxySettingNotification(ZoomVideoSDKProxySettingHandler handler) {
        events.add("proxy");
        proxyHandler = handler;
    }

    @Override
    public void onUserVideoNetworkStatusChanged(ZoomVideoSDKNetworkStatus status, ZoomVideoSDKUser user) {
        // The status is appended by its toString, giving for example
        // "network:Bob:ZoomVideoSDKNetwork_Good".
        events.add("network:" + user.getUserName() + ":" + status);
    }

    @Override
    public void onSSLCertVerifiedFailNotification(ZoomVideoSDKSSLCertificateInfo info) {
        events.add("ssl");
        certificate = info;
    }
}
