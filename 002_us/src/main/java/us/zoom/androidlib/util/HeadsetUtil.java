package us.zoom.androidlib.util;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import androidx.annotation.Nullable;

import us.zoom.video_sdk.LogUtil;

/**
 * Keeps the state of the wired headset, the Bluetooth headset and its SCO audio link, updated
 * from the system broadcasts after {@link #initialize} and re-read by {@link #updateHeadsetState},
 * and switches SCO on and off for AudioSessionMgr.
 */
public class HeadsetUtil {
    /**
     * Log tag for every message from this class.
     */
    private static final String TAG = "HeadsetUtil";

    private static HeadsetUtil sInstance;

    @Nullable
    private Context mContext;
    @Nullable
    private AudioManager mAudioManager;
    /**
     * False once the device has been found not to carry voice over SCO; Bluetooth audio then goes
     * over A2DP.
     */
    private boolean mScoSupported = true;
    private boolean mWiredHeadsetOn = false;
    private boolean mBluetoothHeadsetOn = false;
    private boolean mBluetoothScoAudioOn = false;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AudioManager.ACTION_HEADSET_PLUG.equals(action)) {
                // The plug broadcast carries "state" 1 when plugged and 0 when unplugged; a
                // missing extra reads as unplugged.
                mWiredHeadsetOn = intent.getIntExtra("state", 0) == 1;
            } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
                mBluetoothScoAudioOn = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE,
                        AudioManager.SCO_AUDIO_STATE_DISCONNECTED) == AudioManager.SCO_AUDIO_STATE_CONNECTED;
            } else {
                // Headset and A2DP connection changes both re-read the two profiles rather than
                // trust the intent, so a headset still connected on one profile stays counted
                // while the other drops.
                mBluetoothHeadsetOn = readBluetoothHeadsetOn();
            }
            LogUtil.i(TAG, "onReceive, action=%s, wired=%b, bluetooth=%b, sco=%b", action,
                    mWiredHeadsetOn, mBluetoothHeadsetOn, mBluetoothScoAudioOn);
        }
    };

    /**
     * Lazily created. Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized HeadsetUtil getInstance() {
        if (sInstance == null)
            sInstance = new HeadsetUtil();
        return sInstance;
    }

    public void initialize(Context context, boolean scoSupported) {
        LogUtil.i(TAG, "initialize, scoSupported=%b", scoSupported);
        // The application context is kept so that the registered receiver holds no activity; the
        // given context is the fallback where there is none.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mScoSupported = scoSupported;
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        mContext.registerReceiver(mReceiver, filter);
        // State that changed before registration reaches the receiver only through a sticky
        // broadcast, so it is read once here.
        updateHeadsetState();
    }

    /**
     * Re-reads the headset state from the system, for changes whose broadcast was missed.
     */
    public void updateHeadsetState() {
        // Before initialize there is nothing to query, and every flag keeps its default of false.
        if (mAudioManager == null) {
            return;
        }
        mWiredHeadsetOn = mAudioManager.isWiredHeadsetOn();
        mBluetoothHeadsetOn = readBluetoothHeadsetOn();
        mBluetoothScoAudioOn = mAudioManager.isBluetoothScoOn();
    }

    private boolean readBluetoothHeadsetOn() {
        if (mContext == null) {
            return false;
        }
        BluetoothManager bm = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bm == null ? null : bm.getAdapter();
        if (adapter == null) {
            return false;
        }
        // Without the Bluetooth permission the state cannot be read; the headset then counts as
        // absent.
        try {
            // A headset connected on either profile counts, even one reachable only over A2DP,
            // where SCO cannot carry voice.
            return adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
                    || adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            LogUtil.w(TAG, e, "readBluetoothHeadsetOn");
            return false;
        }
    }

    public boolean isBluetoothHeadsetOn() {
        return mBluetoothHeadsetOn;
    }

    public boolean isWiredHeadsetOn() {
        return mWiredHeadsetOn;
    }

    /**
     * Whether the SCO audio link to the Bluetooth headset is up.
     */
    public boolean isBluetoothScoAudioOn() {
        return mBluetoothScoAudioOn;
    }

    public void startBluetoothSco() {
        if (mAudioManager == null) {
            return;
        }
        LogUtil.i(TAG, "startBluetoothSco");
        // The SCO link comes up asynchronously, so mBluetoothScoAudioOn is left for the
        // SCO_AUDIO_STATE_UPDATED broadcast to set.
        mAudioManager.startBluetoothSco();
        mAudioManager.setBluetoothScoOn(true);
    }

    public void stopBluetoothSco() {
        if (mAudioManager == null) {
            return;
        }
        LogUtil.i(TAG, "stopBluetoothSco");
        mAudioManager.setBluetoothScoOn(false);
        mAudioManager.stopBluetoothSco();
        // Cleared at once rather than on the broadcast, so that a following setAudioRoute can
        // start SCO again straight away.
        mBluetoothScoAudioOn = false;
    }

    /**
     * For devices that do not carry voice over SCO: drops SCO and the loudspeaker, so that audio
     * plays on the Bluetooth headset over A2DP.
     */
    public void switchToBluetoothA2dp() {
        LogUtil.i(TAG, "switchToBluetoothA2dp");
        // Only initialize sets this back.
        mScoSupported = false;
        if (mBluetoothScoAudioOn) {
            stopBluetoothSco();
        }
        if (mAudioManager != null) {
            mAudioManager.setSpeakerphoneOn(false);
        }
    }

    /**
     * Routes audio to the loudspeaker or away from it; with bluetoothOn and a Bluetooth headset
     * present, voice goes back to the headset (over SCO where the device supports it).
     */
    public void setAudioRoute(boolean speakerOn, boolean bluetoothOn) {
        LogUtil.i(TAG, "setAudioRoute, speakerOn=%b, bluetoothOn=%b", speakerOn, bluetoothOn);
        if (mAudioManager == null) {
            return;
        }
        mAudioManager.setSpeakerphoneOn(speakerOn);
        // SCO is not started when it is already up, when there is no headset, or when the device
        // carries Bluetooth audio over A2DP.
        if (bluetoothOn && mBluetoothHeadsetOn && mScoSupported && !mBluetoothScoAudioOn) {
            startBluetoothSco();
        }
    }
}
