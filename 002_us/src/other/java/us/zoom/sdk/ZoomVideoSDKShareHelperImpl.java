/*
 * Starts and stops sharing of a view or the screen, reports share status and locks sharing, all
 * through the RTCConference singleton. Either start path first opens a share session with
 * startShareSessionIfPossible, which refuses while another user is sharing. Only then is the view
 * handed to ShareServer or the projection intent to ScreenShareServer. Stopping ends both servers
 * and then asks the conference to stop. Status comes from the share session manager's status code,
 * and results are int codes where 0 is success.
 */
package us.zoom.sdk;

import android.content.Intent;
import android.view.View;

import us.zoom.video_sdk.VersionUtil;
import us.zoom.internal.RTCConference;
import us.zoom.internal.share.DesktopModeReceiver;
import us.zoom.internal.share.ScreenShareServer;
import us.zoom.internal.share.ShareServer;
import us.zoom.internal.share.ShareSessionMgr;

final class ZoomVideoSDKShareHelperImpl implements DesktopModeReceiver.DesktopModeListener , ZoomVideoSDKShareHelper{
    @Override
    public int startShareView(View view) {
        // A null view is rejected before any share session is opened.
        if (null == view) {
            return 7;
        }
        // When no session can be opened, nothing is passed to ShareServer.
        if (!startShareSessionIfPossible()) {
            return 4;
        }
        ShareServer.getInstance().setShareView(view);
        return 0;
    }

    @Override
    public int startShareScreen(Intent mediaProjectionIntent) {
        // Screen capture with a MediaProjection intent needs Android Lollipop or later.
        if(!VersionUtil.isAtLeastL()){
            return 1;
        }
        if (null == mediaProjectionIntent) {
            return 7;
        }
        if (!startShareSessionIfPossible()) {
            return 4;
        }
        // This object is passed as the desktop mode listener, but its onDesktopModeChange does
        // nothing.
        ScreenShareServer.getInstance().prepare(mediaProjectionIntent,this);
        return 0;
    }

    @Override
    public int stopShare() {
        if (!isSharingOut()) {
            return 1;
        }
        // Both servers are ended whatever was being shared. stopShareInternal then checks again
        // and returns the conference's stop result.
        ShareServer.getInstance().endShare();
        ScreenShareServer.getInstance().stopShare();
        return stopShareInternal();
    }

    @Override
    public boolean isSharingOut() {
        if(null==RTCConference.getInstance()){
            return false;
        }
        ShareSessionMgr mgr = RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr();
        if(null==mgr){
            return false;
        }
        // 2: this user is sharing
        if(mgr.getShareStatus()== 2) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isScreenSharingOut() {
        if (!isSharingOut()) {
            return false;
        }

        // True only when the conference reports this user sharing and the screen server is also
        // sharing, so sharing a view gives false.
        if (ScreenShareServer.getInstance().isSharing()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isOtherSharing() {
        if(null==RTCConference.getInstance()){
            return false;
        }
        ShareSessionMgr mgr= RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr();
        if(null==mgr){
            return false;
        }
        // 3: another user is sharing
        if(mgr.getShareStatus()== 3) {
            return true;
        }
        return false;
    }

    private boolean startShareSessionIfPossible() {
        RTCConference conference = RTCConference.getInstance();
        if (null == conference) {
            return false;
        } else if (isOtherSharing()) {
            return false;
        } else {
            // A nonzero result becomes false, and callers return 4 instead of passing on the
            // underlying code.
            int nRet = conference.getConfShareHelper().startShareSession();
            if (nRet != 0) {
                return false;
            }

            return true;
        }
    }

    private int stopShareInternal() {
        RTCConference conference = RTCConference.getInstance();
        if (conference == null) {
            return 3;
        }

        // Checked again because stopShare has already ended both servers by this point.
        if (!isSharingOut()) {
            return 1;
        }

        return conference.getConfShareHelper().stopShare();
    }

    @Override
    public int lockShare(boolean bIsLock) {
        RTCConference conference=RTCConference.getInstance();
        if (null == conference) {
            return 3;
        }
        if(!conference.isInConference()){
            return 1;
        }
        return RTCConference.getInstance() == null? 3 : RTCConference.getInstance().lockShare(bIsLock);
    }


    @Override
    public boolean isShareLocked() {
        // Reports false when no conference instance exists.
        return (null == RTCConference.getInstance()) ? false : RTCConference.getInstance().isShareLocked();
    }

    @Override
    public void onDesktopModeChange(boolean isDesktopMode) {

    }
}
