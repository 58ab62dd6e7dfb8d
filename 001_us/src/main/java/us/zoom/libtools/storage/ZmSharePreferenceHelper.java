/*
 * Provides encrypted SharedPreferences stores looked up by name, and reads the stored push
 * notification record as JSON. getSharedPreferences gives every name the enc_ prefix, creates each
 * store once through ZMEncryptedSharedPreferences and keeps it in a static map, so later calls
 * with either form of the name get the same instance. getStoredPSN reads through PreferenceUtil
 * instead, and its result is never null.
 */
package us.zoom.libtools.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.ZMEncryptedSharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import us.zoom.internal.SDKApplication;
import us.zoom.video_sdk.LogUtil;
import us.zoom.video_sdk.StringUtil;

public class ZmSharePreferenceHelper {
    private static final String TAG = "ZmSharePreferenceHelper";
    // migrated data sp list
    private static final Set<String> mMigratedSP = new HashSet<>();

    private static final String PREFERENCE_NAME_ENC_PRE = "enc_";

    public static final String ZM_DB_ENC_KEY = "ZM_DB_ENC_KEY";

    public static final String ZM_MEETING_DB_ENC_KEY = "ZM_MEETING_DB_ENC_KEY";

    public static final String MOBILE_NOTIFICATION_PREFERENCE_NAME =
            "MOBILE_NOTIFICATION_PREFERENCE_NAME";
    public static final String MOBILE_NOTIFICATION_PSN = "MOBILE_NOTIFICATION_PSN_KEY";
    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_SERVER_ID = "KEY_SERVER_ID";
    public static final String KEY_PRIVATE = "KEY_PRIVATE";
    public static final String KEY_TOKEN = "KEY_TOKEN";
    public static final String KEY_PUB = "KEY_PUB";
    public static final String KEY_SERVER_PUB = "KEY_SERVER_PUB";
    public static final String KEY_CREATE_TIME = "CREATE_PUB";
    public static final String KEY_AUDIO_API_TYPE = "audioAPIType";

    public static final String SAY_HI_PREFERENCE_NAME = "say_hi";

    public static final String FINGER_KEY = "FingerprintOption";

    /**
     * Cache of created stores, keyed by the prefixed name. A failed creation is never put here, so
     * the next call for that name tries again.
     */
    private static Map<String, SharedPreferences> mSharedPreferences = new HashMap<>();

    @Nullable
    public static SharedPreferences getSharedPreferences(@NonNull String name) {
        // Without an application instance there is no context to open a store with, so null is
        // returned and nothing is cached.
        Context context = SDKApplication.getInstance();
        if (context == null) {
            return null;
        }
        try {
            String encName;
            // Example: both "settings" and "enc_settings" resolve to "enc_settings", so they share
            // one cached store.
            if (name.startsWith(PREFERENCE_NAME_ENC_PRE)) {
                encName = name;
            } else {
                encName = PREFERENCE_NAME_ENC_PRE + name;
            }
            if (mSharedPreferences.containsKey(encName)) {
                return mSharedPreferences.get(encName);
            }
            // AES256-SIV encrypts key names deterministically, so the same name always finds the
            // same stored entry, while AES256-GCM protects the values.
            SharedPreferences sharedPreferences = ZMEncryptedSharedPreferences.a(
                    context,
                    encName,
                    "_androidx_security_master_key_",
                    ZMEncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    ZMEncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            mSharedPreferences.put(encName, sharedPreferences);
            // Reached only when the store is first created, after it is cached, and gets the name
            // as passed in rather than the prefixed one.
            migrateData(name, sharedPreferences);
            return sharedPreferences;
        } catch (Exception ex) {
            LogUtil.e(TAG, ex, "getSharedPreferences failed");
            // If the encrypted store cannot be created, no store is returned and callers receive
            // null.
            return null;
        }
    }

    private static void migrateData(@NonNull String spName, @NonNull SharedPreferences esp) {
    }

    /**
     * Reads the PSN string from the notification preference file, defaulting to "". Empty, null or
     * unparsable text each yield a new empty JSONObject, so callers can read or add fields without
     * a null check.
     */
    @NonNull
    public static JSONObject getStoredPSN() {
        final String storedPSN = PreferenceUtil.readStringValue(MOBILE_NOTIFICATION_PREFERENCE_NAME, MOBILE_NOTIFICATION_PSN, "");
        JSONObject psn = null;
        if (StringUtil.isEmptyOrNull(storedPSN)) {
            psn = new JSONObject();
        } else {
            try {
                psn = new JSONObject(storedPSN);
            } catch (Exception e) {
                LogUtil.e(TAG, e, "storePSN get stored psn failed");
            }
            if (psn == null) {
                psn = new JSONObject();
            }
        }
        return psn;
    }
}
