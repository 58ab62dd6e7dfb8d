/*
 * Describes one dial-in number for a session: its country fields, raw and display number, and
 * type.
 */
package us.zoom.sdk;

public interface ZoomVideoSDKSessionDialInNumberInfo {
    public String getCountryId();

    public String getCountryCode();
    public String getCountryName();
    public String getNumber();
    public String getDisplayNumber();
    public ZoomVideoSDKDialInNumberType getType();
}
