/*
 * Runs microphone and speaker tests through the native audio device test helper and tracks in the
 * isAudioTesting flag whether a test is active. startMicTest and startSpeakerTest pick the first
 * device from the native list and start the test on its device ID. Both stop methods clear the
 * flag before stopping natively. Each start or play call that returns 0 also asks AudioSessionMgr
 * to check the loudspeaker. The mic test checks runtime permissions first and returns a distinct
 * code for each missing one.
 */
package us.zoom.internal;

import android.Manifest;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

import us.zoom.internal.audio.AudioSessionMgr;
import us.zoom.sdk.ZoomVideoSDKTestAudioDeviceHelper;
import us.zoom.video_sdk.LogUtil;

public class ZoomVideoSDKTestAudioDeviceHelperImpl implements ZoomVideoSDKTestAudioDeviceHelper {
    private static final String TAG = "ZoomVideoSDKTestAudioDeviceHelper";
    /**
     * Set true by startMicTest, playMicTest and startSpeakerTest once they reach the native call,
     * and set false by both stop methods.
     */
    private boolean isAudioTesting = false;

    public boolean isAudioTesting() {
        return isAudioTesting;
    }

    public void setAudioTesting(boolean audioTesting) {
        isAudioTesting = audioTesting;
    }

    @Override
    public int startMicTest() {
        ContextWrapper contextWrapper = SDKApplication.getInstance();
        // Context.checkSelfPermission exists only from API 23, so the RECORD_AUDIO check runs only
        // there; it returns 9001 when the permission is not granted.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(contextWrapper.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                LogUtil.e(TAG,"startMicTestRecording permission RECORD_AUDIO fail");
                return 9001;
            }
        }

        // From API 31 the test also needs READ_PHONE_STATE and BLUETOOTH_CONNECT, checked in that
        // order, so a missing READ_PHONE_STATE returns 9002 even when BLUETOOTH_CONNECT is missing
        // too.
        if(android.os.Build.VERSION.SDK_INT >= 31){
            //permission check
            if(contextWrapper.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
                LogUtil.e(TAG,"startMicTestRecording permission READ_PHONE_STATE fail");
                return 9002;
            }
            if(contextWrapper.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED){
                LogUtil.e(TAG,"startMicTestRecording permission BLUETOOTH_CONNECT fail");
                return 9003;
            }
        }
        List<Long> iZoomVideoSDKMicDeviceList = IZoomVideoSDKAudioHelper.getMicList(IZoomVideoSDK.getAudioHelper());
        // A null or empty device list returns 3000 without touching the testing flag.
        if(iZoomVideoSDKMicDeviceList == null || iZoomVideoSDKMicDeviceList.isEmpty()) return 3000;
        setAudioTesting(true);
        //get first mic device
        long nativeHandle = iZoomVideoSDKMicDeviceList.get(0);
        String deviceID = IZoomVideoSDKMicDevice.getDeviceId(nativeHandle);

        // Only a return of 0 counts as started; any other value goes back to the caller unchanged.
        int retInternal = IZoomVideoSDKTestAudioDeviceHelper.startMicTestRecording(IZoomVideoSDK.getAudioDeviceTestHelper(), deviceID);
        if(retInternal == 0) {
            AudioSessionMgr.getInstance().checkOpenLoudSpeaker();
        }
        return retInternal;
    }

    @Override
    public int stopMicTest() {
        setAudioTesting(false);
        int retInternal = IZoomVideoSDKTestAudioDeviceHelper.stopMicTestRecording(IZoomVideoSDK.getAudioDeviceTestHelper());
        return retInternal;
    }

    @Override
    public int playMicTest() {
        // Plays back the recorded test; like the start methods, it sets the flag first and checks
        // the loudspeaker only on a 0 result.
        setAudioTesting(true);
        int retInternal = IZoomVideoSDKTestAudioDeviceHelper.playMicTestRecording(IZoomVideoSDK.getAudioDeviceTestHelper());
        if(retInternal == 0){
            AudioSessionMgr.getInstance().checkOpenLoudSpeaker();
        }
        return retInternal;
    }

    @Override
    public int startSpeakerTest() {
        List<Long> iZoomVideoSDKSpeakerDeviceList = IZoomVideoSDKAudioHelper.getSpeakerList(IZoomVideoSDK.getAudioHelper());
        if(iZoomVideoSDKSpeakerDeviceList == null || iZoomVideoSDKSpeakerDeviceList.isEmpty()) return 3000;
        setAudioTesting(true);
        //get first speaker device
        long nativeHandle = iZoomVideoSDKSpeakerDeviceList.get(0);
        String deviceID = IZoomVideoSDKSpeakerDevice.getDeviceId(nativeHandle);
        int retInternal = IZoomVideoSDKTestAudioDeviceHelper.startSpeakerTest(IZoomVideoSDK.getAudioDeviceTestHelper(), deviceID);
        if(retInternal == 0){
            AudioSessionMgr.getInstance().checkOpenLoudSpeaker();
        }
        return retInternal;
    }

    @Override
    public int stopSpeakerTest() {
        setAudioTesting(false);
        int retInternal = IZoomVideoSDKTestAudioDeviceHelper.stopSpeakerTest(IZoomVideoSDK.getAudioDeviceTestHelper());
        return retInternal;
    }
}
