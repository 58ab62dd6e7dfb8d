/*
 * Implements the session query interface without any state. Every call fetches the current session
 * handle from IZoomVideoSDK.getSessionInfo() and forwards it to a static method of
 * IZoomVideoSDKSession. User handles that come back are turned into user objects through
 * JNIMappingHelper.getUserByHandle, and statistics calls have native code fill a fresh JNIOutPut
 * whose fields are copied into an info object. Because nothing is cached, each result reflects the
 * native session at the moment of the call.
 */
package us.zoom.internal;

import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.ZoomVideoSDKSession;
import us.zoom.sdk.ZoomVideoSDKSessionASVStatisticInfo;
import us.zoom.sdk.ZoomVideoSDKSessionAudioStatisticInfo;
import us.zoom.sdk.ZoomVideoSDKUser;

public class ZoomVideoSDKSessionImpl implements ZoomVideoSDKSession {

    private static final String TAG = "ZoomVideoSDKSessionImpl";

    @Override
    public String getSessionID() {
        return IZoomVideoSDKSession.getSessionID(IZoomVideoSDK.getSessionInfo());
    }

    @Override
    public long getSessionNumber() {
        return IZoomVideoSDKSession.getSessionNumber(IZoomVideoSDK.getSessionInfo());
    }

    @Override
    public String getSessionPhonePasscode() {
        return IZoomVideoSDKSession.getSessionPhonePasscode(IZoomVideoSDK.getSessionInfo());
    }

    @Override
    public String getSessionName() {
        return IZoomVideoSDKSession.getSessionName(IZoomVideoSDK.getSessionInfo());
    }

    @Override
    public String getSessionPassword() {
        return IZoomVideoSDKSession.getSessionPassword(IZoomVideoSDK.getSessionInfo());
    }

    @Override
    public String getSessionHostName() {
        return IZoomVideoSDKSession.getSessionHostName(IZoomVideoSDK.getSessionInfo());
    }

    @Override
    public ZoomVideoSDKUser getSessionHost() {
        // The host handle goes through the same handle-to-user mapping as myself and the remote
        // users, so the caller gets whatever object getUserByHandle returns for it.
        return JNIMappingHelper.getUserByHandle(IZoomVideoSDKSession.getSessionHost(IZoomVideoSDK.getSessionInfo()));
    }

    @Override
    public ZoomVideoSDKUser getMySelf() {
        return JNIMappingHelper.getUserByHandle(IZoomVideoSDKSession.getMyself(IZoomVideoSDK.getSessionInfo()));
    }

    @Override
    public List<ZoomVideoSDKUser> getRemoteUsers() {
        // A null or empty handle list yields an empty list, never null; otherwise each handle is
        // mapped in the native order.
        List<Long> userList = IZoomVideoSDKSession.getRemoteUsers(IZoomVideoSDK.getSessionInfo());
        List<ZoomVideoSDKUser> out = new ArrayList<>();
        if (userList != null && !userList.isEmpty()) {
            for (Long temp : userList) {
                out.add(JNIMappingHelper.getUserByHandle(temp));
            }
        }
        return out;
    }

    @Override
    public ZoomVideoSDKSessionAudioStatisticInfo getSessionAudioStatisticInfo() {
        // A new JNIOutPut is made on each call, so results from separate calls never share a
        // holder.
        JNIOutPut out = new JNIOutPut();
        IZoomVideoSDKSession.getSessionAudioStatisticInfo(IZoomVideoSDK.getSessionInfo(), out);
        return new ZoomVideoSDKSessionAudioStatisticInfoImpl(out.audio_send_info, out.audio_recv_info);
    }

    @Override
    public ZoomVideoSDKSessionASVStatisticInfo getSessionVideoStatisticInfo() {
        JNIOutPut out = new JNIOutPut();
        IZoomVideoSDKSession.getSessionVideoStatisticInfo(IZoomVideoSDK.getSessionInfo(), out);
        // Video and share statistics both read the send_info and recv_info fields, while audio
        // uses audio_send_info and audio_recv_info.
        return new ZoomVideoSDKSessionASVStatisticInfoImpl(out.send_info, out.recv_info);
    }

    @Override
    public ZoomVideoSDKSessionASVStatisticInfo getSessionShareStatisticInfo() {
        JNIOutPut out = new JNIOutPut();
        IZoomVideoSDKSession.getSessionShareStatisticInfo(IZoomVideoSDK.getSessionInfo(), out);
        return new ZoomVideoSDKSessionASVStatisticInfoImpl(out.send_info, out.recv_info);
    }
}
