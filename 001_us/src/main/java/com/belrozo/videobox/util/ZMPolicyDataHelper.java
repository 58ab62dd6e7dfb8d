package com.belrozo.videobox.util;

import androidx.annotation.Nullable;

import us.zoom.libtools.storage.PreferenceUtil;

/**
 * Policy store: string and boolean values by policy id, kept in the app's preferences through
 * PreferenceUtil, so they outlast the process. The camera manager keeps its serialized camera
 * capabilities here.
 */
public class ZMPolicyDataHelper {
    private static final ZMPolicyDataHelper instance = new ZMPolicyDataHelper();

    /**
     * Keeps policy keys apart from other preferences; id 5 is stored as "vsdk_policy_5".
     */
    private static final String KEY_PREFIX = "vsdk_policy_";

    public static ZMPolicyDataHelper getInstance() {
        return instance;
    }

    private ZMPolicyDataHelper() {
    }

    /**
     * Not successful when nothing, or null, was set for the id.
     */
    public synchronized StringQueryResult getString(int id) {
        // The null default tells a missing key from a stored empty string.
        String value = PreferenceUtil.readStringValue(KEY_PREFIX + id, null);
        return new StringQueryResult(value != null, value);
    }

    public synchronized void setString(int id, @Nullable String value) {
        PreferenceUtil.saveStringValue(KEY_PREFIX + id, value);
    }

    /**
     * Sets a boolean policy.
     */
    public synchronized void setBoolean(int id, boolean value) {
        // Uses the same key as setString for the same id, so one id should hold only one type.
        PreferenceUtil.saveBooleanValue(KEY_PREFIX + id, value);
    }

    /**
     * Tells a missing value from a stored one; getResult is null when isSuccess is false.
     */
    public static class StringQueryResult {
        private final boolean mSuccess;
        @Nullable
        private final String mResult;

        StringQueryResult(boolean success, @Nullable String result) {
            mSuccess = success;
            mResult = result;
        }

        public boolean isSuccess() {
            return mSuccess;
        }

        @Nullable
        public String getResult() {
            return mResult;
        }
    }
}
