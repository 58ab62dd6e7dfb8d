/*
 * Holds initialization settings as plain public fields, each with a default.
 */
package us.zoom.internal;

public class RTCInitContext {
	public String domain = null;
	public boolean enableLog = false;
	public String logFilePrefix = null;
	public SDKIdentify sdkIdentify = new SDKIdentify();
	public boolean isNeon = false;
}
