/*
 * Wraps the native phone dial-out calls behind guard checks. The phone methods first call
 * isSupportPhoneFeature, which itself requires an active RTCConference before asking native code.
 * When a guard fails, the method logs a message and returns a fixed fallback instead of calling
 * native code. inviteByPhone also rejects null arguments and any country code missing from the
 * native supported-country list, then joins the country code and phone into one string for the
 * native call. The class keeps no state of its own, and mapPhoneStatus turns an integer status
 * code into an SDK status and failure-reason pair.
 */
package us.zoom.internal;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.video_sdk.LogUtil;
import us.zoom.sdk.ZoomVideoSDKPhoneFailedReason;
import us.zoom.sdk.ZoomVideoSDKPhoneStatus;

public class RTCConfPhoneHelper {
    private static final String TAG = "RTCConfPhoneHelper";

    native private boolean isSupportPhoneFeatureImpl();

    native private List<ZoomVideoSDKPhoneSupportCountryInfoImpl> getSupportCountryInfoImpl();

    native private int inviteByPhoneImpl(String phone, String name);

    native private int cancelInviteByPhoneImpl();

    native private int getInviteByPhoneStatusImpl();

    /**
     * Returns true only when countryCode exactly matches, case-sensitively, the code of some
     * supported country. A null list, which getSupportCountryInfo returns whenever its feature or
     * conference check fails, counts as no match.
     */
    private boolean isGoodCountryCodeToCall(@NonNull String countryCode) {
        List<ZoomVideoSDKPhoneSupportCountryInfoImpl> list = getSupportCountryInfo();
        if (null == list) {
            LogUtil.i(TAG, "isGoodCountryCodeToCall fail for get null support country info");
            return false;
        }
        for (ZoomVideoSDKPhoneSupportCountryInfoImpl info : list) {
            // countryCode is the receiver of equals, so an entry with a null country code simply
            // fails to match instead of throwing.
            if (countryCode.equals(info.getCountryCode())) {
                return true;
            }
        }
        LogUtil.i(TAG, "isGoodCountryCodeToCall fail for no match country info");
        return false;
    }

    /**
     * The native query is reached only while a conference is active; outside one this returns
     * false without touching native code.
     */
    public boolean isSupportPhoneFeature() {
        if (!RTCConference.getInstance().isInConference()) {
            LogUtil.i(TAG, "isSupportPhoneFeature fail for not in conference");
            return false;
        }
        return isSupportPhoneFeatureImpl();
    }

    @Nullable
    public List<ZoomVideoSDKPhoneSupportCountryInfoImpl> getSupportCountryInfo() {
        // Returns null rather than an empty list when unsupported, so callers such as
        // isGoodCountryCodeToCall must null-check the result.
        if (!isSupportPhoneFeature()) {
            LogUtil.i(TAG, "getSupportCountryInfo fail for not support phone feature");
            return null;
        }
        if (!RTCConference.getInstance().isInConference()) {
            LogUtil.i(TAG, "getSupportCountryInfo fail for not in conference");
            return null;
        }
        return getSupportCountryInfoImpl();
    }

    /**
     * Returns 7 for any null argument or an unmatched country code and 1 when the phone feature is
     * unavailable; otherwise returns the native result.
     */
    public int inviteByPhone(String countryCode, String phone, String name) {
        if (countryCode == null || phone == null || name == null) {
            LogUtil.i(TAG, "inviteByPhone fail for null input");
            return 7;
        }
        if (!isSupportPhoneFeature()) {
            LogUtil.i(TAG, "inviteByPhone fail for not support phone feature");
            return 1;
        }
        // The feature check above runs first, so an unavailable feature yields 1 even when the
        // country code would also fail. This call repeats that check internally through
        // getSupportCountryInfo.
        if (!isGoodCountryCodeToCall(countryCode)) {
            LogUtil.i(TAG, "inviteByPhone fail for no match country info");
            return 7;
        }
        // The two strings are joined with no separator, so countryCode "1" and phone "5550100" are
        // sent as "15550100".
        return inviteByPhoneImpl(countryCode + phone, name);

    }

    /**
     * Returns 1 without calling native code when the phone feature is unavailable.
     */
    public int cancelInviteByPhone() {
        if (!isSupportPhoneFeature()) {
            LogUtil.i(TAG, "cancelInviteByPhone fail for not support phone feature");
            return 1;
        }
        return cancelInviteByPhoneImpl();
    }

    /**
     * Returns 0 when the feature is unavailable, which mapPhoneStatus turns into PhoneStatus_None
     * with no failure reason.
     */
    public int getInviteByPhoneStatus() {
        if (!isSupportPhoneFeature()) {
            LogUtil.i(TAG, "getInviteByPhoneStatus fail for not support phone feature");
            return 0;
        }
        return getInviteByPhoneStatusImpl();
    }

    // maps the native phone status code to the SDK status and failure reason
    public Pair<ZoomVideoSDKPhoneStatus, ZoomVideoSDKPhoneFailedReason> mapPhoneStatus(int status) {
        // Codes 4 to 7 and 13 to 16 all map to PhoneStatus_Failed, each with its own reason; every
        // other listed code carries PhoneFailedReason_None. For example, 5 yields
        // PhoneStatus_Failed with PhoneFailedReason_Not_Available, while 9 yields
        // PhoneStatus_Timeout.
        switch (status) {
            case 0:
                return new Pair<>(ZoomVideoSDKPhoneStatus.PhoneStatus_None, ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_None);
            case 1:
                return new Pair<>(ZoomVideoSDKPhoneStatus.PhoneStatus_Calling, ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_None);
            case 2:
                return new Pair<>(ZoomVideoSDKPhoneStatus.PhoneStatus_Ringing, ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_None);
            case 3:
                return new Pair<>(ZoomVideoSDKPhoneStatus.PhoneStatus_Accepted, ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_None);
            case 4:
                return new Pair<>(ZoomVideoSDKPhoneStatus.PhoneStatus_Failed, ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_Busy);
            case 5:
                return new Pair<>(ZoomVideoSDKPhoneStatus.PhoneStatus_Failed, ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_Not_Available);
            case 6:
                return new Pair<>(ZoomVideoSDKPhoneStatus.PhoneStatus_Failed, ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_User_Hangup);
            case 7:
                return new Pair<>(ZoomVideoSDKPhoneStatus.PhoneStatus_Failed, ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_Other_Fail);
            case 8:
                return new Pair<>(ZoomVideoSDKPhoneStatus.PhoneStatus_Success, ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_None);
            case 9:
                return new Pair<>(ZoomVideoSDKPhoneStatus.PhoneStatus_Timeout, ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_None);
            case 10:
                return new Pair<>(ZoomVideoSDKPhoneStatus.PhoneStatus_Canceling, ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_None);
            case 11:
                return new Pair<>(ZoomVideoSDKPhoneStatus.PhoneStatus_Canceled, ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_None);
            case 12:
                return new Pair<>(ZoomVideoSDKPhoneStatus.PhoneStatus_Cancel_Failed, ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_None);
            case 13:
                return new Pair<>(ZoomVideoSDKPhoneStatus.PhoneStatus_Failed, ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_No_Answer);
            case 14:
                return new Pair<>(ZoomVideoSDKPhoneStatus.PhoneStatus_Failed, ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_Block_No_Host);
            case 15:
                return new Pair<>(ZoomVideoSDKPhoneStatus.PhoneStatus_Failed, ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_Block_High_Rate);
            case 16:
                return new Pair<>(ZoomVideoSDKPhoneStatus.PhoneStatus_Failed, ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_Block_Too_Frequent);
            // Any code outside 0 to 16, negative values included, falls back to the same pair as
            // code 0.
            default:
                return new Pair<>(ZoomVideoSDKPhoneStatus.PhoneStatus_None, ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_None);
        }
    }
}
