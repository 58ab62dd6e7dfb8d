package us.zoom.sdk;

/**
 * UI helper for user.
 */
public interface ZoomVideoSDKUserHelper {

    /**
     * Change user's name.
     * @param name New name.
     * @param user It specific the user who need to change name.
     * @return true if calling successfully, otherwise false.
     */
    public boolean changeName(String name, ZoomVideoSDKUser user);


    /**
     * Assign user to host.
     * @param user It specific the user who need to be host
     * @return true if calling successfully, otherwise false.
     */
    public boolean makeHost(ZoomVideoSDKUser user);


    /**
     * @param user It specific the user who need to be manager
     * Assign user to Manager.
     * @return true if calling successfully, otherwise false.
     */
    public boolean makeManager(ZoomVideoSDKUser user);


    /**
     * Revoke the permission of a manager.
     * @param user It specific the manager which need to be mini attendee
     * @return true if calling successfully, otherwise false.
     */
    public boolean revokeManager(ZoomVideoSDKUser user);


    /**
     * Remove user.
     * @param user It will be removed.
     * @return true if calling successfully, otherwise false.
     */
    public boolean removeUser(ZoomVideoSDKUser user);
}
