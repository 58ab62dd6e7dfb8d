package us.zoom.sdk;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * session 's information
 */
public interface ZoomVideoSDKSession {
    /**
     * @return session ID (if the SessionName is NOT NULL, will be set to SessionName, otherwise will be set to the first 16 characters of the MD5 SessionKey,and will be created when you join this session.)
     */
    public @NonNull String getSessionID();

    /**
     * Get the session number of this session.
     *
     * @return session number.
     */
    public long getSessionNumber();


    /**
     * 	Get the phone passcode.
     *
     * @return The phone passcode.
     */
    public String getSessionPhonePasscode();


    /**
     * @return session Name
     */
    public String getSessionName();

    /**
     * @return session password
     */
    public String getSessionPassword();

    /**
     * Get the name of the session host.
     * 
     * @return the host name .
     */
    public String getSessionHostName();

    /**
     * Gets the session host of the session.
     * 
     * @return the host in the session .
     */
    public ZoomVideoSDKUser getSessionHost();


    /**
     * Get my user's user instance.
     * 
     * @return the user in the session .
     */
    public ZoomVideoSDKUser getMySelf();

    /**
     * Gets all the remote user instances.
     * 
     * @return all the user in the session .
     */
    public List<ZoomVideoSDKUser> getRemoteUsers();

    /**
     * Get audio statistic information from current session.
     * 
     * @return Audio status in the session. .
     */
    public ZoomVideoSDKSessionAudioStatisticInfo getSessionAudioStatisticInfo();

    /**
     * Get video statistic information from current session.
     * 
     * @return Video status in the session. .
     */
    public ZoomVideoSDKSessionASVStatisticInfo getSessionVideoStatisticInfo();

    /**
     * Get share statistic information from current session.
     * 
     * @return Share status in the session.
     */
    public ZoomVideoSDKSessionASVStatisticInfo getSessionShareStatisticInfo();
}
