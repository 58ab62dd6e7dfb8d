/*
 * Implements the SDK share helper on top of the share helper held by the RTCConference singleton.
 * Starting a share, either of a view or of the screen through a projection intent, first opens a
 * share session, and that is refused while someone else is sharing. Only then is the view handed
 * to ShareServer, or the intent, together with this object, handed to ScreenShareServer. Stopping
 * ends both servers and then closes the session. Every query and lock call looks up the conference
 * again and returns an error code or false when there is none.
 */
package us.zoom.sdk;

import android.content.Intent;
import android.view.View;

import us.zoom.video_sdk.LogUtil;
import us.zoom.video_sdk.VersionUtil;
import us.zoom.internal.RTCConfShareHelper;
import us.zoom.internal.RTCConference;
import us.zoom.internal.share.DesktopModeReceiver;
import us.zoom.internal.share.ScreenShareServer;
import us.zoom.internal.share.ShareServer;

class ShareHelperImpl implements ZoomVideoSDKShareHelper, DesktopModeReceiver.DesktopModeListener {
    private static final String logTag = "ZoomVideoSDKShareHelperImpl";

    /**
     * Returns true only when a conference exists, nobody else is sharing, and the native
     * startShareSession reports 0; both start methods turn false into 4.
     */
    private boolean startSession(){
        RTCConference confContext = RTCConference.getInstance();
        if (confContext == null) {
            LogUtil.error(logTag, "start share session fail for null conference");
            return false;
        }

        if (isOtherSharing()){
            return false;
        }

        RTCConfShareHelper shareHelper = confContext.getConfShareHelper();

        if (shareHelper.startShareSession() == 0) {
            return true;
        }

        return false;
    }

    /**
     * Returns 3 with no conference and 1 when not sharing out; otherwise it returns the native
     * stopShare code unchanged, so stopShare passes that code on to its caller.
     */
    private int stopShareSession(){
        RTCConference confContext = RTCConference.getInstance();

        if (confContext == null) {
            LogUtil.error(logTag, "stopShareSession fail for null conference");
            return 3;
        }

        if (!isSharingOut()){
            LogUtil.error(logTag, "stopShareSession fail for not sharing out");
            return 1;
        }

        RTCConfShareHelper shareHelper = confContext.getConfShareHelper();

        return shareHelper.stopShare();
    }

    @Override
    public void onDesktopModeChange(boolean isDesktopMode) {

    }

    @Override
    public int startShareView(View view) {
        if (view == null) {
            return 7;
        }

        // The session must start before the view reaches ShareServer, so a refused session leaves
        // the server untouched.
        if (!startSession()){
            return 4;
        }

        ShareServer server = ShareServer.getInstance();
        server.setShareView(view);
        return 0;
    }

    @Override
    public int startShareScreen(Intent intent) {
        // Screen capture needs Android L or later; on older versions the call returns 1 before the
        // intent is even checked.
        if (!VersionUtil.isAtLeastL()) {
            return 1;
        }

        if (intent == null) {
            return 7;
        }

        if (!startSession()){
            return 4;
        }

        ScreenShareServer server = ScreenShareServer.getInstance();
        // The server receives the projection intent together with this object.
        server.prepare(intent, this);
        return 0;
    }

    @Override
    public int stopShare() {
        // When nothing is being shared out, neither server is touched and 1 is returned.
        if (!isSharingOut()){
            return 1;
        }

        // Both servers are stopped whichever one started the share; only after that is the native
        // session closed.
        ShareServer shareServer = ShareServer.getInstance();
        shareServer.endShare();

        ScreenShareServer screenShareServer = ScreenShareServer.getInstance();
        screenShareServer.stopShare();

        return stopShareSession();
    }

    @Override
    public boolean isSharingOut() {
        RTCConference confContext = RTCConference.getInstance();
        if (confContext == null) {
            LogUtil.error(logTag, "isSharingOut fail for null conference");
            return false;
        }

        RTCConfShareHelper shareHelper = confContext.getConfShareHelper();
        if (shareHelper == null) {
            LogUtil.error(logTag, "isSharingOut fail for null helper");
            return false;
        }

        return shareHelper.isSharingOut();
    }

    @Override
    public boolean isScreenSharingOut() {
        // True only when the session is sharing out and the screen server also reports sharing, so
        // a view share yields false.
        if (!isSharingOut()){
            return false;
        }

        if (ScreenShareServer.getInstance().isSharing()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isOtherSharing() {
        RTCConference confContext = RTCConference.getInstance();
        if (confContext == null) {
            LogUtil.error(logTag, "isOtherSharing return false for null conference");
            return false;
        }

        RTCConfShareHelper shareHelper = confContext.getConfShareHelper();
        if (shareHelper == null) {
            LogUtil.error(logTag, "isOtherSharing return false for null helper");
            return false;
        }

        return shareHelper.isOtherSharing();
    }

    @Override
    public int lockShare(boolean lock) {
        // Returns 3 with no conference, 1 when not in a conference, and otherwise the conference's
        // own lockShare result.
        RTCConference confContext = RTCConference.getInstance();

        if (confContext == null) {
            LogUtil.error(logTag, "lock share fail for null conference");
            return 3;
        }

        if (!confContext.isInConference()) {
            LogUtil.error(logTag, "lock share fail for not in conference");
            return 1;
        }

        return confContext.lockShare(lock);
    }

    @Override
    public boolean isShareLocked() {
        if (RTCConference.getInstance() != null) {
            return RTCConference.getInstance().isShareLocked();
        } else {
            LogUtil.error(logTag, "isShareLocked fail for null conference");
        }
        return false;
    }
}
