package us.zoom.video_sdk;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Thread checks of the raw-data renderers, as in WebRTC's ThreadUtils.
 */
public class ThreadUtils {

    /**
     * Throws unless called on the main (UI) thread, where the views and their surface callbacks run.
     */
    public static void checkIsOnMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("Not on main thread!");
        }
    }

    /**
     * Waits until the latch reaches zero, going on waiting through interrupts; the thread's
     * interrupt flag is set again afterwards if one came.
     */
    public static void awaitUninterruptibly(CountDownLatch latch) {
        boolean wasInterrupted = false;
        while (true) {
            try {
                latch.await();
                // The loop is left only when await returns normally, that is, when the count is
                // zero.
                break;
            } catch (InterruptedException e) {
                wasInterrupted = true;
            }
        }
        if (wasInterrupted) {
            // Restoring the flag lets callers further up still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
