/*
 * Reads the fields of one native virtual background item by its long handle: its file path, name,
 * integer type and whether it can be deleted. Every call goes straight to native code, and nothing
 * is stored in Java.
 */
package us.zoom.internal;

public class IVirtualBackgroundItem {
    public static String getImageFilePath(long handler) {
        return getImageFilePathImpl(handler);
    }

    private static native String getImageFilePathImpl(long handler);

    public static String getImageName(long handler) {
        return getImageNameImpl(handler);
    }

    private static native String getImageNameImpl(long handler);

    public static int getType(long handler) {
        return getTypeImpl(handler);
    }

    private static native int getTypeImpl(long handler);

    public static boolean canVirtualBackgroundBeDeleted(long handler) {
        return canVirtualBackgroundBeDeletedImpl(handler);
    }

    private static native boolean canVirtualBackgroundBeDeletedImpl(long handler);
}
