/*
 * Forwards chat checks and actions to static native wrappers, fetching the chat handle from
 * IZoomVideoSDK.getChatHelper() on each call. Results pass back unchanged, except that the
 * privilege type is converted to an int on the way in and mapped back to an enum on the way out.
 */
package us.zoom.internal;

import androidx.annotation.NonNull;

import us.zoom.sdk.ZoomVideoSDKChatHelper;
import us.zoom.sdk.ZoomVideoSDKChatPrivilegeType;
import us.zoom.sdk.ZoomVideoSDKUser;

public class ZoomVideoSDKChatHelperImpl implements ZoomVideoSDKChatHelper {

	private static final String TAG = ZoomVideoSDKChatHelperImpl.class.getSimpleName();

	public ZoomVideoSDKChatHelperImpl() {
		
	}

	@Override
	public boolean isChatDisabled() {
		return IZoomVideoSDKChatHelper.isChatDisabled(IZoomVideoSDK.getChatHelper());
	}

	@Override
	public boolean isPrivateChatDisabled() {
		return IZoomVideoSDKChatHelper.isPrivateChatDisabled(IZoomVideoSDK.getChatHelper());
	}

	@Override
	public int sendChatToUser(ZoomVideoSDKUser user, String content) {
		// The user must be a ZoomVideoSDKUserImpl for the cast to succeed, and its native handle
		// is what identifies the recipient.
		return IZoomVideoSDKChatHelper.sendChatToUser(IZoomVideoSDK.getChatHelper(),((ZoomVideoSDKUserImpl)user).getNativeHandle(),content);
	}

	@Override
	public int sendChatToAll(String content) {
		return IZoomVideoSDKChatHelper.sendChatToAll(IZoomVideoSDK.getChatHelper(),content);
	}

	@Override
	public int deleteChatMessage(String messageID) {
		return IZoomVideoSDKChatHelper.deleteChatMessage(IZoomVideoSDK.getChatHelper(),messageID);
	}

	@Override
	public boolean canChatMessageBeDeleted(@NonNull String messageID) {
		return IZoomVideoSDKChatHelper.canChatMessageBeDeleted(IZoomVideoSDK.getChatHelper(), messageID);
	}

	@Override
	public int changeChatPrivilege(ZoomVideoSDKChatPrivilegeType privilegeType) {
		// The ordinal is sent, so the enum order must match what the native side expects.
		return IZoomVideoSDKChatHelper.changeChatPrivilege(IZoomVideoSDK.getChatHelper(), privilegeType.ordinal());
	}

	@Override
	public ZoomVideoSDKChatPrivilegeType getChatPrivilege() {
		// The native side returns an int, which JNIMappingHelper turns back into the enum.
		return JNIMappingHelper.mappingChatPrivilegeType(IZoomVideoSDKChatHelper.getChatPrivilege(IZoomVideoSDK.getChatHelper()));
	}
}
