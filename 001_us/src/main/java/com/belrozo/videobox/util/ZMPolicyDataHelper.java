package com.belrozo.videobox.util;

import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * In-memory policy store: string and boolean values by policy id. The camera manager keeps its
 * serialized camera capabilities here.
 */
public class ZMPolicyDataHelper {
    private static final ZMPolicyDataHelper instance = new ZMPolicyDataHelper();

    private final HashMap<Integer, String> mStringPolicies = new HashMap<>();
    private final HashMap<Integer, Boolean> mBooleanPolicies = new HashMap<>();

    public static ZMPolicyDataHelper getInstance() {
        return instance;
    }

    /**
     * The same as getInstance.
     */
    public static ZMPolicyDataHelper a() {
        return getInstance();
    }

    private ZMPolicyDataHelper() {
    }

    /**
     * Not successful when nothing was set for the id.
     */
    public synchronized StringQueryResult getString(int id) {
        if (!mStringPolicies.containsKey(id)) {
            return new StringQueryResult(false, null);
        }
        return new StringQueryResult(true, mStringPolicies.get(id));
    }

    public synchronized void setString(int id, @Nullable String value) {
        mStringPolicies.put(id, value);
    }

    /**
     * Sets a boolean policy.
     */
    public synchronized void a(int id, boolean value) {
        mBooleanPolicies.put(id, value);
    }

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
