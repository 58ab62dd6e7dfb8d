package org.webrtc.voiceengine;

import android.content.Context;
import android.content.pm.PackageManager;

import us.zoom.video_sdk.LogUtil;

/**
 * Audio capabilities of this device for the voice engine. Bluetooth SCO counts as supported until
 * it is blacklisted, which AudioSessionMgr does after its SCO start retries fail; from then on
 * Bluetooth audio goes over A2DP.
 */
public class VoiceEngineCompat {
    private static final String TAG = "VoiceEngineCompat";

    /**
     * Kept only in memory, so each process starts with SCO counted as supported.
     */
    private static boolean sBluetoothScoBlacklisted = false;

    public static boolean isBluetoothScoSupported() {
        return !sBluetoothScoBlacklisted;
    }

    /**
     * Passing false lifts the blacklist and makes SCO supported again.
     */
    public static void blacklistBluetoothSco(boolean blacklist) {
        LogUtil.i(TAG, "blacklistBluetoothSco, blacklist=%b", blacklist);
        sBluetoothScoBlacklisted = blacklist;
    }

    /**
     * Whether the device can place phone calls, so voice can go to its earpiece.
     */
    public static boolean isFeatureTelephonySupported(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        // A missing PackageManager counts as no telephony.
        return pm != null && pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
