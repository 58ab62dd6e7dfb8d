/*
 * Reads and sets the microphone original-input option through the audio helper of the current
 * RTCConference instance. Both the conference and its helper are looked up again on every call.
 */
package us.zoom.internal;

import us.zoom.androidlib.util.l;
import us.zoom.sdk.ZoomVideoSDKAudioSettingHelper;

public class ZoomVideoSDKAudioSettingHelperImpl implements ZoomVideoSDKAudioSettingHelper {

    private static final String TAG = "ZoomVideoSDKAudioSettingHelperImpl";

    @Override
    public boolean isMicOriginalInputEnable()
    {
        // Either lookup may return null, and each one is checked before it is used.
        RTCConference rtcConference = RTCConference.getInstance();
        if(null == rtcConference)
        {
            l.b(TAG, "isMicOriginalInputEnable fail for null conference");
            // A missing conference or a missing audio helper both read as disabled.
            return false;
        }
        RTCConfAudioHelper audioHelper = rtcConference.getConfAudioHelper();
        if(null == audioHelper)
        {
            l.b(TAG, "isMicOriginalInputEnable fail for null confAudioHelper");
            return false;
        }
        return audioHelper.isMicOriginalInputEnable();
    }

    @Override
    public int enableMicOriginalInput(boolean enable)
    {
        RTCConference rtcConference = RTCConference.getInstance();
        if(null == rtcConference)
        {
            l.b(TAG, "enableMicOriginalInput fail for null conference");
            // Returns the fixed code 3 when the conference or its audio helper is missing.
            // Otherwise the helper's own int result is passed through unchanged.
            return 3;
        }
        RTCConfAudioHelper audioHelper = rtcConference.getConfAudioHelper();
        if(null == audioHelper)
        {
            l.b(TAG, "enableMicOriginalInput fail for null confAudioHelper");
            return 3;
        }
        return audioHelper.enableMicOriginalInput(enable);
    }

}
