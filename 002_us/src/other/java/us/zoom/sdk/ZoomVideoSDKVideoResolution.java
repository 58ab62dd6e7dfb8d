/*
 * Maps four resolutions to integer codes 0 to 3. fromValue turns a code back into a constant, and
 * any unknown code falls back to 90P.
 */
package us.zoom.sdk;

/**
 * Video resolution.
 */
public enum ZoomVideoSDKVideoResolution {
    /**
     * 90P
     */
    VideoResolution_90P(0),
    /**
     * 180P
     */
    VideoResolution_180P(1),
    /**
     * 360P
     */
    VideoResolution_360P(2),
    /**
     * 720P
     */
    VideoResolution_720P(3);

    /**
     * The code returned by getValue and matched by fromValue.
     */
    private int value = 0;

    private ZoomVideoSDKVideoResolution(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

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
            // fromValue(7) or fromValue(-1) returns 90P, the same as fromValue(0), so bad codes
            // cannot be told apart after conversion.
            default:
                return VideoResolution_90P;
        }
    }
}
