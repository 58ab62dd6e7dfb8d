package us.zoom.sdk;

/**
 * A country that phone invites can reach.
 */
public interface ZoomVideoSDKPhoneSupportCountryInfo {

    /**
     * This is not the value inviteByPhone takes; that is getCountryCode below.
     */
    public String getCountryID();

    public String getCountryName();

    /**
     * The code to pass to {@link ZoomVideoSDKPhoneHelper#inviteByPhone}.
     */
    public String getCountryCode();
}
