/*
 * Declares user management actions on a target user: renaming, host and manager role changes, and
 * removal.
 */
package us.zoom.sdk;

public interface ZoomVideoSDKUserHelper {

    boolean changeName(String nickName, ZoomVideoSDKUser user);

    boolean makeHost(ZoomVideoSDKUser user);

    boolean makeManager(ZoomVideoSDKUser user);

    boolean revokeManager(ZoomVideoSDKUser user);

    int removeUser(ZoomVideoSDKUser user);

}
