/*
 * Applies user actions (rename, make host, make or revoke manager, remove) to a user handle
 * through native code. Each call passes the helper handle and the user handle and returns the
 * native boolean result. Nothing is checked in Java, so a zero or stale user handle reaches native
 * code unchanged.
 */
package us.zoom.internal;

public class IZoomVideoSDKUserHelper {
	
	public static boolean changeName(long handle, String name, long user) {return changeNameImpl(handle, name, user);}
	private static native boolean changeNameImpl(long handle, String name, long user);
	
	public static boolean makeHost(long handle, long user) {return makeHostImpl(handle, user);}
	private static native boolean makeHostImpl(long handle, long user);
	
	public static boolean makeManager(long handle, long user) {return makeManagerImpl(handle, user);}
	private static native boolean makeManagerImpl(long handle, long user);
	
	public static boolean revokeManager(long handle, long user) {return revokeManagerImpl(handle, user);}
	private static native boolean revokeManagerImpl(long handle, long user);
	
	public static boolean removeUser(long handle, long user) {return removeUserImpl(handle, user);}
	private static native boolean removeUserImpl(long handle, long user);

}
