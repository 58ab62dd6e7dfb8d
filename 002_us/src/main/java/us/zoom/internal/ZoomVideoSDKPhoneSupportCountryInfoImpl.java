/*
 * Holds a supported country's id, name and code as strings set once in the constructor; the
 * getters return them as given, nulls included.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKPhoneSupportCountryInfo;

public class ZoomVideoSDKPhoneSupportCountryInfoImpl implements ZoomVideoSDKPhoneSupportCountryInfo {

    private String mCountryID;
    private String mCountryName;
    private String mCountryCode;

    /**
     * Parameters come in id, name, code order, matching the phone helper's call.
     */
    public ZoomVideoSDKPhoneSupportCountryInfoImpl(String countryId, String countryName, String countryCode)
    {
        mCountryID = countryId;
        mCountryName = countryName;
        mCountryCode = countryCode;
    }
    @Override
    public String getCountryID() {
        return mCountryID;
    }

    @Override
    public String getCountryName() {
        return mCountryName;
    }

    @Override
    public String getCountryCode() {
        return mCountryCode;
    }
}
