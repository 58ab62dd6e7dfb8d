/*
 * Parses a decimal int, or returns the caller's default for null or malformed text.
 */
package us.zoom.video_sdk;

/** Number parsing with a fallback. */
public class ParseUtils {

    public static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // Spaces around the number are trimmed: " 42 " gives 42, while "4 2" and "" give the
            // default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
