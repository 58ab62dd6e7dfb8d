package us.zoom.video_sdk;

/**
 * Switches that DeviceQuirks consults besides its device lists. Both are off in this build, which
 * is how the older DeviceWhitelistUtils behaved: no device is forced into compatibility mode and
 * the Samsung list is not checked.
 */
public class DeviceSupport {

    /**
     * The result is constant, so a change here applies to every device at once.
     */
    public static boolean isForcedCompatibility() {
        return false;
    }

    public static boolean isListCheckEnabled() {
        return false;
    }
}
