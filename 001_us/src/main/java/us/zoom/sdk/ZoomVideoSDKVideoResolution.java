/*
 * Resolution levels, each carrying an int code; getValue turns a level into its code, and
 * fromValue turns a code back into a level.
 */
package us.zoom.sdk;

/**
 * Video resolution levels.
 */
public enum ZoomVideoSDKVideoResolution {
    VideoResolution_90P(0),
    VideoResolution_180P(1),
    VideoResolution_360P(2),
    VideoResolution_720P(3),
    VideoResolution_1080P(4),
    ZoomVideoSDKResolution_Auto(100);
    /**
     * Fixed per constant by the constructor: 0 to 4 for the numbered levels and 100 for Auto.
     */
    private int value;

    ZoomVideoSDKVideoResolution(int value) {
        this.value = value;
    }

    /**
     * Any code outside 0 to 4 falls back to VideoResolution_90P, including 100, so
     * fromValue(ZoomVideoSDKResolution_Auto.getValue()) returns 90P, not Auto.
     */
    public static ZoomVideoSDKVideoResolution fromValue(int value) {
        switch (value) {
            case 0:
                return VideoResolution_90P;
            case 1:
                return VideoResolution_180P;
            case 2:
                return VideoResolution_360P;
            case 3:
                return VideoResolution_720P;
            case 4:
                return VideoResolution_1080P;
            default:
                return VideoResolution_90P;
        }
    }

    public int getValue() {
        return this.value;
    }
}
