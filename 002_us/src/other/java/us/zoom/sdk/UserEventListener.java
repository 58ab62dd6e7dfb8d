/*
 * Follows conference events for one ZoomVideoSDKUser and tears down that user's state. When the
 * meeting module unloads, it drops the native user reference and zeroes the id. When the
 * conference ends, or the user appears in a left list, it unregisters the user's listener. On
 * leave it also unsubscribes every raw-data delegate recorded for this user from the share or
 * video pipe, then posts the clearing of the multi-stream maps.
 */
package us.zoom.sdk;

import java.util.Collection;
import java.util.List;

import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCConferenceEventUI;

class UserEventListener extends RTCConferenceEventUI.SimpleRTCConferenceEventUIListener {
    final ZoomVideoSDKUser user;

    UserEventListener(final ZoomVideoSDKUser user) {
        this.user = user;
    }

    @Override
    public void onPrepareUnloadMeetingModule() {
        this.user.cmmUser = null;
        this.user.userId = 0;
    }

    @Override
    public void onUserLeft(List<Integer> userList) {
        if (userList != null && userList.contains(user.userId)) {
            RTCConferenceEventUI.getInstance().removeListener(this.user.listener);
            if (RTCConference.getInstance() == null) {
                return;
            }
            // subscribedItems is a static map shared by all users, so each item below is matched
            // against this user's id.
            Collection values = ZoomVideoSDKUser.subscribedItems.values();
            if (values.size() > 0) {
                int size = values.size();
                // The loop walks an array copy of the shared values rather than the collection
                // itself.
                ZoomVideoSDKUser.RawDataDelegateItem[] items = new ZoomVideoSDKUser.RawDataDelegateItem[size];
                values.toArray(items);
                for (int i = 0; i < size; i++) {
                    ZoomVideoSDKUser.RawDataDelegateItem item = items[i];
                    if (item.userId == this.user.userId) {
                        if (item.isShare) {
                            if (this.user.sharePipe != null) {
                                this.user.sharePipe.unSubscribe(item.dataDelegate);
                            }
                        } else if (this.user.videoPipe != null) {
                            this.user.videoPipe.unSubscribe(item.dataDelegate);
                        }
                    }
                }

            }
            this.user.handler.post(new ClearRunnable(this));
        }
    }

    @Override
    public void onConfLeave() {
        RTCConferenceEventUI.getInstance().removeListener(this.user.listener);
    }

}
