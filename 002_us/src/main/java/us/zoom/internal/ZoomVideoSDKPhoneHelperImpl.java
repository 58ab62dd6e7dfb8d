/*
 * Exposes phone-invite features by fetching the native phone-helper handle from IZoomVideoSDK on
 * every call and passing it to static IZoomVideoSDKPhoneHelper functions. No handle is cached, so
 * each call uses whatever helper exists at that moment. The list methods turn native lists of
 * handles into Java holder objects, reading every field of each handle while the list is built.
 */
package us.zoom.internal;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.video_sdk.LogUtil;
import us.zoom.sdk.ZoomVideoSDKPhoneHelper;
import us.zoom.sdk.ZoomVideoSDKPhoneStatus;
import us.zoom.sdk.ZoomVideoSDKPhoneSupportCountryInfo;
import us.zoom.sdk.ZoomVideoSDKSessionDialInNumberInfo;

/**
 * Phone-invite facade over the native phone helper; every method checks for a null helper handle
 * (no SDK or session) before it uses it.
 */
public class ZoomVideoSDKPhoneHelperImpl implements ZoomVideoSDKPhoneHelper {

    private static final String TAG = "ZoomVideoSDKPhoneHelperImpl";

    @Override
    public boolean isSupportPhoneFeature() {

        long phoneHelper = IZoomVideoSDK.getPhoneHelper();
        if(0 == phoneHelper) {
            LogUtil.i(TAG, "isSupportPhoneFeature fail for null phone helper");
            return false;
        }
        return IZoomVideoSDKPhoneHelper.isSupportPhoneFeature(phoneHelper);
    }

    @Override
    @Nullable
    public List<ZoomVideoSDKPhoneSupportCountryInfo> getSupportCountryInfo() {

        long phoneHelper = IZoomVideoSDK.getPhoneHelper();
        if(0 == phoneHelper) {
            LogUtil.i(TAG, "getSupportCountryInfo fail for null phone helper");
            return null;
        }
        // The native side returns one handle per supported country, or null. A null list is passed
        // on as null, and an empty list gives an empty result.
        List<Long> list = IZoomVideoSDKPhoneHelper.getSupportCountryInfo(phoneHelper);
        if(null != list) {
            // Each native country handle is read into an immutable holder; the caller gets a new
            // list it can change.
            List<ZoomVideoSDKPhoneSupportCountryInfo> countryList = new ArrayList<>(list.size());
            for (Long countryInfo : list) {
                // All three getters read the same handle. Their results go to the holder in id,
                // name, code order, which is the order its constructor expects.
                countryList.add(new ZoomVideoSDKPhoneSupportCountryInfoImpl(IZoomVideoSDKPhoneSupportCountryInfo.getCountryID(countryInfo),
                        IZoomVideoSDKPhoneSupportCountryInfo.getCountryName(countryInfo),
                        IZoomVideoSDKPhoneSupportCountryInfo.getCountryCode(countryInfo)));
            }
            return countryList;
        }

        LogUtil.i(TAG, "getSupportCountryInfo fail for get real null result");

        return null;
    }

    @Override
    public int inviteByPhone(String code, String number, String name) {
        long phoneHelper = IZoomVideoSDK.getPhoneHelper();
        if(0 == phoneHelper) {
            LogUtil.i(TAG, "inviteByPhone fail for null phone helper");
            // With no helper the method returns the fixed code 3 without reaching native code.
            // Otherwise the native result is returned as is, and code, number and name are passed
            // on unchecked.
            return 3;
        }
        return IZoomVideoSDKPhoneHelper.inviteByPhone(phoneHelper, code, number, name);
    }

    @Override
    public int cancelInviteByPhone() {

        long phoneHelper = IZoomVideoSDK.getPhoneHelper();
        if(0 == phoneHelper) {
            LogUtil.i(TAG, "cancelInviteByPhone fail for null phone helper");
            // Same fixed code 3 as inviteByPhone, so both methods report a missing helper alike.
            return 3;
        }
        return IZoomVideoSDKPhoneHelper.cancelInviteByPhone(phoneHelper);
    }

    @Override
    public ZoomVideoSDKPhoneStatus getInviteByPhoneStatus() {

        long phoneHelper = IZoomVideoSDK.getPhoneHelper();
        if(0 == phoneHelper) {
            LogUtil.i(TAG, "getInviteByPhoneStatus fail for null phone helper");
            // A missing helper yields PhoneStatus_None instead of null, so callers can compare the
            // result directly.
            return ZoomVideoSDKPhoneStatus.PhoneStatus_None;
        }
        int iRealStatus = IZoomVideoSDKPhoneHelper.getInviteByPhoneStatus(phoneHelper);
        LogUtil.i(TAG, "getInviteByPhoneStatus real status before out is: " + iRealStatus);

        // The raw native int logged above is converted to the public enum here by
        // JNIMappingHelper.
        return JNIMappingHelper.mappingPhoneStatus(iRealStatus);
    }

    /**
     * Returns null when there is no phone helper or the helper returns null.
     */
    @Override
    public List<ZoomVideoSDKSessionDialInNumberInfo> getSessionDialInNumbers() {

        long phoneHelper = IZoomVideoSDK.getPhoneHelper();
        if(0 == phoneHelper) {
            LogUtil.i(TAG, "getSessionDialInNumbers fail for null phone helper");
            return null;
        }
        List<Long> list = IZoomVideoSDKPhoneHelper.getSessionDialInNumbers(phoneHelper);
        // Only a null list is treated as failure; an empty list goes on to return an empty result.
        if(null == list) {
            LogUtil.i(TAG, "getSessionDialInNumbers fail for get real null result");
            return null;
        }
        List<ZoomVideoSDKSessionDialInNumberInfo> numberList = new ArrayList<>(list.size());
        for (Long numberInfo : list) {
            // The argument order differs from the country holder: id, code, name, then number,
            // display number and the dial type converted by JNIMappingHelper.mappingDialType.
            numberList.add(new ZoomVideoSDKSessionDialInNumberInfoImpl(IZoomVideoSDKSessionDialInNumberInfo.getCountryId(numberInfo),
                    IZoomVideoSDKSessionDialInNumberInfo.getCountryCode(numberInfo),
                    IZoomVideoSDKSessionDialInNumberInfo.getCountryName(numberInfo),
                    IZoomVideoSDKSessionDialInNumberInfo.getNumber(numberInfo),
                    IZoomVideoSDKSessionDialInNumberInfo.getDisplayNumber(numberInfo),
                    JNIMappingHelper.mappingDialType(IZoomVideoSDKSessionDialInNumberInfo.getType(numberInfo))));
        }
        return numberList;
    }
}
