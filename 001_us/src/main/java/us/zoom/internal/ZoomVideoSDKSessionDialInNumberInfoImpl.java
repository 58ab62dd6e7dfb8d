/*
 * Holds one dial-in number entry as plain data. The package-private constructor stores the six
 * values exactly as given, nulls included, and each getter returns its stored value with no
 * checks, formatting or copying, so instances never change after construction.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKDialInNumberType;
import us.zoom.sdk.ZoomVideoSDKSessionDialInNumberInfo;

public class ZoomVideoSDKSessionDialInNumberInfoImpl implements ZoomVideoSDKSessionDialInNumberInfo {
    private String countryId;
    private String countryCode;
    private String countryName;
    private String number;
    private String displayNumber;
    private ZoomVideoSDKDialInNumberType type;
    /**
     * Package-private, so only code in us.zoom.internal can build entries.
     */
    ZoomVideoSDKSessionDialInNumberInfoImpl(String countryId,
                                            String countryCode,
                                            String countryName,
                                            String number,
                                            String displayNumber,
                                            ZoomVideoSDKDialInNumberType type){
        this.countryId = countryId;
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.number = number;
        this.displayNumber = displayNumber;
        this.type = type;
    }

    @Override
    public String getCountryId() {
        return countryId;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String getCountryName() {
        return countryName;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getDisplayNumber() {
        return displayNumber;
    }

    @Override
    public ZoomVideoSDKDialInNumberType getType() {
        return type;
    }
}
