package us.zoom.androidlib.util;

import java.util.Locale;

import us.zoom.video_sdk.VersionUtil;

/**
 * Locale helpers that branch on the running Android version.
 */
public final class LocaleUtil {

    /**
     * Gets the Locale associated with the DISPLAY category, if on {@link android.os.Build.VERSION_CODES#N} or
     * greater.
     * Otherwise - gets the default Locale from {@link Locale#getDefault()}
     *
     * @return current Locale
     */
    public static Locale getDisplayLocale() {
        // Locale.Category and getDefault(Category) exist only from API 24, so older releases fall
        // back to the single default locale.
        if (VersionUtil.isAtLeastN()) {
            return Locale.getDefault(Locale.Category.DISPLAY);
        } else {
            return Locale.getDefault();
        }
    }

    /**
     * On Android O and later, maps the codes 2002, 2003, 2005, 2006, 2007 and 2010 to 2038.
     *
     * @param year the input code
     * @return the remapped code, or the input unchanged
     */
    private static int remapLegacyYear(int year) {
        // Below Android O the input is returned unchanged. Every listed case writes the same
        // value, so splitting them into separate branches has no effect on the result.
        if (VersionUtil.isAtLeastO()) {
            switch (year) {
                case 2002:
                    year = 2038;
                    break;
                case 2007:
                    year = 2038;
                    break;
                case 2003:
                    year = 2038;
                    break;
                case 2006:
                case 2010:
                case 2005:
                    year = 2038;
                    break;
            }
        }
        return year;
    }
}
