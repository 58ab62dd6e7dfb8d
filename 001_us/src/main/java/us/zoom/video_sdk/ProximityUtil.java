/*
 * Keeps one process-wide proximity wake lock, created on the first start and reused afterwards.
 * Start and stop are synchronized on the class, so they can be called from any thread.
 */
package us.zoom.video_sdk;

import android.content.Context;
import android.os.PowerManager;

/**
 * Turns the screen off while the phone is held to the ear during a call on the earpiece, through
 * a proximity wake lock.
 */
public class ProximityUtil {
    private static final String TAG = "ProximityUtil";

    private static PowerManager.WakeLock sProximityWakeLock;

    public static synchronized void startProximityScreenOffWakeLock(Context context) {
        if (context == null) {
            return;
        }
        // The lock is created only once, and only where the device supports this level; on a
        // device without it, every start just logs and returns.
        if (sProximityWakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm == null || !pm.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                LogUtil.i(TAG, "startProximityScreenOffWakeLock, not supported");
                return;
            }
            sProximityWakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "sdk:proximity");
            // Not reference counted, so repeated starts need only one stop.
            sProximityWakeLock.setReferenceCounted(false);
        }
        if (!sProximityWakeLock.isHeld()) {
            LogUtil.i(TAG, "startProximityScreenOffWakeLock");
            sProximityWakeLock.acquire();
        }
    }

    public static synchronized void stopProximityScreenOffWakeLock() {
        if (sProximityWakeLock != null && sProximityWakeLock.isHeld()) {
            LogUtil.i(TAG, "stopProximityScreenOffWakeLock");
            // With this flag the screen stays off until the phone leaves the sensor's range,
            // instead of lighting up at once.
            sProximityWakeLock.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY);
        }
    }
}
