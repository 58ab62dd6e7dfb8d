/*
 * Lazily created singleton that receives user-status callbacks from native code and passes each
 * one first to the video unit manager, then to every registered listener. Its native handle comes
 * from nativeInit, and the handle is what other code reads through getNativeHandle. Listeners are
 * kept in a ListenerList.
 */
package us.zoom.internal;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.video_sdk.LogUtil;
import us.zoom.internal.video.SDKVideoUnitMgr;

public class RTCConfSessionEventUI {
    private final static String TAG = RTCConfSessionEventUI.class.getSimpleName();
    private static RTCConfSessionEventUI instance = null;
    /**
     * Zero means nativeInit has not yet succeeded, and both initialized() and getInstance depend
     * on that.
     */
    private long mNativeHandle;    // used to call into c++

    // listeners
    private ListenerList mListenerList = new ListenerList();

    /**
     * add event listener
     */
    public void addListener(IRTCConferenceSessionUIListener l) {
        // Entries identical to l are removed before the add, so adding the same object again does
        // not leave it listed twice.
        if (l == null) return;
        IListener[] listeners = mListenerList.getAll();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == l) {
                removeListener((IRTCConferenceSessionUIListener) listeners[i]);
            }
        }
        mListenerList.add(l);
    }

    /**
     * remove event listener
     */
    public void removeListener(IRTCConferenceSessionUIListener l) {
        mListenerList.remove(l);
    }

    public interface IRTCConferenceSessionUIListener extends IListener {
        /**
         * Notify that the conference user status has changed.
         *
         * @param nType    the sub user change event type.
         * @param nUserID  the user id in conference.
         * @return <code>true</code> if the event handled, otherwise return <code>false</code>.
         */
        boolean onUserStatusChanged(int nType, int nUserID);
    }

    /**
     * No-op base so callers override only what they need; returning false reports the event as not
     * handled.
     */
    public static class SimpleRTCConferenceSessionUIListener implements IRTCConferenceSessionUIListener {
        @Override
        public boolean onUserStatusChanged(int nType, int nUserID) {
            return false;
        }
    }

    /**
     * get singleton.
     */
    public synchronized static RTCConfSessionEventUI getInstance() {
        if (null == instance) {
            instance = new RTCConfSessionEventUI();
        }

        // Init is tried again here whenever an earlier nativeInit failed and left the handle at
        // zero, so later calls can still succeed.
        if (!instance.initialized()) {
            instance.init();
        }
        return instance;
    }


    private RTCConfSessionEventUI() {
        init();
    }

    private boolean initialized() {
        return (mNativeHandle == 0 ? false : true);
    }

    private void init() {
        // Any Throwable, such as a native link error, is logged and swallowed, leaving the handle
        // at zero.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            LogUtil.error(TAG, e, "init RTCConferenceEventUI failed");
        }
    }

    ////////////////////////////////////////////////
    /////// Called from Native
    protected boolean onUserStatusChanged(int nType, int nUserID) {
        // Exceptions thrown by the video manager or a listener are logged and passed to the
        // default uncaught handler instead of going back into native code, and then false is
        // returned.
        try {
            return onUserStatusChangedImpl(nType, nUserID);
        } catch (Throwable e) {
            LogUtil.debug(TAG, "onUserStatusChanged exception ： " + e.getMessage());
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
        return false;
    }

    private boolean onUserStatusChangedImpl(int nType, int nUserID) {
        LogUtil.debug(TAG, "onUserStatusChangedImpl begin");
        // The video unit manager sees each status change before any listener does.
        SDKVideoUnitMgr.getInstance().onUserStatusChanged(nType, nUserID);

        // notify change
        IListener[] listeners = mListenerList.getAll();
        for (IListener listener : listeners) {
            ((IRTCConferenceSessionUIListener) listener).onUserStatusChanged(nType, nUserID);
        }
        LogUtil.debug(TAG, "onUserStatusChangedImpl end");

        // Returns true once every listener has run, whatever each listener returned.
        return true;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    // JNI
    private native long nativeInit();

    /**
     * @param handle c++ object handle
     */
    private native void nativeUninit(long handle);
}
