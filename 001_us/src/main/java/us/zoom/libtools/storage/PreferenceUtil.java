/*
 * Reads and writes booleans and strings in private SharedPreferences files through one static
 * Context set by initialize. Each call looks the file up again by name through getPreferences, so
 * a later initialize with another context, or with null, takes effect on the next call. Booleans
 * and string writes use only the default file; only readStringValue can name another.
 */
package us.zoom.libtools.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Key-value settings of the SDK in the app's SharedPreferences; the two-argument calls use the
 * SDK's default file. Until initialize is called, reads give the default and writes are dropped.
 */
public class PreferenceUtil {
    private static final String DEFAULT_PREFERENCE_NAME = "vsdk_preferences";

    @Nullable
    private static Context sContext;

    public static void initialize(@Nullable Context context) {
        sContext = context;
    }

    @Nullable
    private static SharedPreferences getPreferences(@NonNull String prefName) {
        // Copied to a local once, so a concurrent initialize(null) cannot turn it null between the
        // check and the lookup.
        Context context = sContext;
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static boolean readBooleanValue(@NonNull String key, boolean defValue) {
        SharedPreferences sp = getPreferences(DEFAULT_PREFERENCE_NAME);
        if (sp == null) {
            return defValue;
        }
        return sp.getBoolean(key, defValue);
    }

    public static void saveBooleanValue(@NonNull String key, boolean value) {
        SharedPreferences sp = getPreferences(DEFAULT_PREFERENCE_NAME);
        if (sp == null) {
            return;
        }
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after sees the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    @Nullable
    public static String readStringValue(@NonNull String key, @Nullable String defValue) {
        return readStringValue(DEFAULT_PREFERENCE_NAME, key, defValue);
    }

    @Nullable
    public static String readStringValue(@NonNull String prefName, @NonNull String key, @Nullable String defValue) {
        SharedPreferences sp = getPreferences(prefName);
        if (sp == null) {
            return defValue;
        }
        return sp.getString(key, defValue);
    }

    public static void saveStringValue(@NonNull String key, @Nullable String value) {
        SharedPreferences sp = getPreferences(DEFAULT_PREFERENCE_NAME);
        if (sp == null) {
            return;
        }
        // With a null value, putString removes the key, so a later read returns its default.
        sp.edit().putString(key, value).apply();
    }
}
