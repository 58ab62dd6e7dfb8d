package us.zoom.sdk;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Phone invite and dial-in support.
 */
public interface ZoomVideoSDKPhoneHelper {

    /**
     * Check this before calling the other phone methods.
     */
    public boolean isSupportPhoneFeature();
    @Nullable
    public List<ZoomVideoSDKPhoneSupportCountryInfo> getSupportCountryInfo();

    /*
    * inviteByPhone can support invite cellular user and PSTN user to join the session
    * @param countryCode only support the country and area which listed in the "ZoomVideoSDKPhoneSupportCountryInfo"
    * @param phoneNumber phoneNumber need matched with the countryCode.
    * @param userName default user name. It should not be null, otherwise will use "default" instead.
    *
    * @see ZoomVideoSDKPhoneStatus
    * */
    public int inviteByPhone(String countryCode,String phoneNumber,String userName);

    /* cancel the "inviteByPhone", it will be failed if the user already accepts the "inviteByPhone" request.
    *  The cancel action will return the Error_Success if the invite phone is already canceled.
    * */
    public int cancelInviteByPhone();
    /*status of the "inviteByPhone" request.*/
    public ZoomVideoSDKPhoneStatus getInviteByPhoneStatus();
    /**
     * Numbers other people can dial to join the session.
     */
    public List<ZoomVideoSDKSessionDialInNumberInfo> getSessionDialInNumbers();
}
