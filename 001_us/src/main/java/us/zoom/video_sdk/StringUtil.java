/*
 * Null-tolerant string helpers. nonNull, isSame and concat treat null as the empty string, while
 * equals keeps null distinct from it.
 */
package us.zoom.video_sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Null-safe string helpers shared by the SDK. */
public class StringUtil {

    public static boolean isEmptyOrNull(@Nullable String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(@Nullable String s) {
        return isEmptyOrNull(s);
    }

    @NonNull
    public static String nonNull(@Nullable String s) {
        return s == null ? "" : s;
    }

    @NonNull
    public static String safeString(@Nullable String s) {
        return nonNull(s);
    }

    public static boolean isSame(@Nullable String s1, @Nullable String s2) {
        // isSame(null, "") is true, unlike equals(null, ""), which is false.
        return nonNull(s1).equals(nonNull(s2));
    }

    public static boolean equals(@Nullable String s1, @Nullable String s2) {
        return s1 == null ? s2 == null : s1.equals(s2);
    }

    @NonNull
    public static String concat(@Nullable String s1, @Nullable String s2) {
        return nonNull(s1) + nonNull(s2);
    }

    /** The first run of digits in the string, as in "MemTotal:  3809036 kB"; 0 where there is none. */
    public static int getFirstNumber(@Nullable String s) {
        if (s == null) {
            return 0;
        }
        int start = 0;
        // Skips to the first digit, then takes the digits after it. "MemTotal:  3809036 kB" gives
        // 3809036. A minus sign is not read, so "-5" gives 5.
        while (start < s.length() && !Character.isDigit(s.charAt(start))) {
            start++;
        }
        int end = start;
        while (end < s.length() && Character.isDigit(s.charAt(end))) {
            end++;
        }
        if (start == end) {
            return 0;
        }
        try {
            // A run of digits too long for an int, such as "99999999999", gives 0 rather than
            // throwing.
            return Integer.parseInt(s.substring(start, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An id for logs: all but its last character masked. */
    @NonNull
    public static String maskId(@Nullable String id) {
        if (isEmptyOrNull(id)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Keeps the length: "abc12" becomes "****2", and a one-character id is shown unmasked.
        for (int i = 0; i < id.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(id.charAt(id.length() - 1)).toString();
    }
}
