package us.zoom.internal;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.video_sdk.LogUtil;
import us.zoom.sdk.ZoomVideoSDKPhoneHelper;
import us.zoom.sdk.ZoomVideoSDKPhoneStatus;
import us.zoom.sdk.ZoomVideoSDKPhoneSupportCountryInfo;

/**
 * Phone-invite facade; every method checks for a null conference before it uses the phone helper.
 */
public class ZoomVideoSDKPhoneHelperImpl implements ZoomVideoSDKPhoneHelper {

    private static final String TAG = "ZoomVideoSDKPhoneHelperImpl";

    @Override
    public boolean isSupportPhoneFeature() {

        RTCConference rtcConference = RTCConference.getInstance();
        if(null == rtcConference) {
            LogUtil.i(TAG, "isSupportPhoneFeature fail for null conference");
            return false;
        }
        // The singleton is fetched again here rather than reusing the checked local; the phone
        // helper itself is not null-checked.
        return RTCConference.getInstance().getPhoneHelper().isSupportPhoneFeature();
    }

    /**
     * Returns null both when there is no conference and when the helper returns null; an empty
     * list is returned as an empty copy.
     */
    @Override
    @Nullable
    public List<ZoomVideoSDKPhoneSupportCountryInfo> getSupportCountryInfo() {

        RTCConference rtcConference = RTCConference.getInstance();
        if(null == rtcConference) {
            LogUtil.i(TAG, "getSupportCountryInfo fail for null conference");
            return null;
        }
        List<? extends ZoomVideoSDKPhoneSupportCountryInfo> list = RTCConference.getInstance().getPhoneHelper().getSupportCountryInfo();
        if(null != list) {
            // Copies into a new ArrayList so the caller gets a List of the interface type that can
            // be changed without touching the helper's list.
            return new ArrayList<>(list);
        }

        LogUtil.i(TAG, "getSupportCountryInfo fail for get real null result");

        return null;
    }

    @Override
    public int inviteByPhone(String code, String number, String name) {
        RTCConference rtcConference = RTCConference.getInstance();
        if(null == rtcConference) {
            LogUtil.i(TAG, "inviteByPhone fail for null conference");
            return 3;
        }
        return RTCConference.getInstance().getPhoneHelper().inviteByPhone(code, number, name);
    }

    @Override
    public int cancelInviteByPhone() {

        RTCConference rtcConference = RTCConference.getInstance();
        if(null == rtcConference) {
            LogUtil.i(TAG, "cancelInviteByPhone fail for null conference");
            return 3;
        }
        return RTCConference.getInstance().getPhoneHelper().cancelInviteByPhone();
    }

    @Override
    public ZoomVideoSDKPhoneStatus getInviteByPhoneStatus() {

        RTCConference rtcConference = RTCConference.getInstance();
        if(null == rtcConference) {
            LogUtil.i(TAG, "getInviteByPhoneStatus fail for null conference");
            return ZoomVideoSDKPhoneStatus.PhoneStatus_None;
        }
        int iRealStatus = RTCConference.getInstance().getPhoneHelper().getInviteByPhoneStatus();
        LogUtil.i(TAG, "getInviteByPhoneStatus real status before out is: " + iRealStatus);

        return (ZoomVideoSDKPhoneStatus)RTCConference.getInstance().getPhoneHelper().mapPhoneStatus(iRealStatus).first;
    }
}
