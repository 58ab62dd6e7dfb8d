package us.zoom.internal.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import us.zoom.video_sdk.LogUtil;

/**
 * Hears the device enter or leave desktop mode (a phone driving an external desktop screen) and
 * tells the listener, so a running screen share can follow the new screen.
 */
public class DesktopModeReceiver extends BroadcastReceiver {

    private static final String TAG = "DesktopModeReceiver";

    /**
     * Vendor-specific actions; only devices that broadcast them reach the listener.
     */
    private static final String ACTION_ENTER_DESKTOP_MODE = "android.app.action.ENTER_KNOX_DESKTOP_MODE";
    private static final String ACTION_EXIT_DESKTOP_MODE = "android.app.action.EXIT_KNOX_DESKTOP_MODE";

    /**
     * Told on every switch; isDesktopMode is true on entering desktop mode.
     */
    public interface DesktopModeListener {
        void onDesktopModeChange(boolean isDesktopMode);
    }

    /**
     * Not volatile; set it before registerReceiver, since onReceive drops broadcasts while it is
     * null.
     */
    private DesktopModeListener mListener;

    public void setListener(DesktopModeListener listener) {
        mListener = listener;
    }

    /**
     * A null context is ignored; unregistering is left to the caller.
     */
    public void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ENTER_DESKTOP_MODE);
        filter.addAction(ACTION_EXIT_DESKTOP_MODE);
        // The switch is broadcast by the system UI, not by this app, so the receiver is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || mListener == null) {
            return;
        }
        String action = intent.getAction();
        LogUtil.i(TAG, "onReceive: %s", action);
        // The constant is compared first, so a null action just falls through, and other actions
        // are ignored.
        if (ACTION_ENTER_DESKTOP_MODE.equals(action)) {
            mListener.onDesktopModeChange(true);
        } else if (ACTION_EXIT_DESKTOP_MODE.equals(action)) {
            mListener.onDesktopModeChange(false);
        }
    }
}
