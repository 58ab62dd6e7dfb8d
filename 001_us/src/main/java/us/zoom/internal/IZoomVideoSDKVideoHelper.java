/*
 * Exposes video controls to Java by handing each call to native code: every public static method
 * passes its arguments unchanged to a private static native counterpart and returns that result as
 * is. Each call takes a long handle first. Java never reads or checks the handle, so only the
 * native side decides what it refers to. Camera, preview, virtual background, aspect ratio and
 * mirroring calls share no Java-side state. Calling a native method before its library is loaded
 * throws UnsatisfiedLinkError.
 */
package us.zoom.internal;

import java.util.List;

/**
 * The class holds no fields, so every method is a static pass-through and no instance is needed.
 */
public class IZoomVideoSDKVideoHelper {
    private static native int startVideoImpl(long handle);

    public static int startVideo(long handle) {
        return startVideoImpl(handle);
    }

    private static native int stopVideoImpl(long handle);

    public static int stopVideo(long handle) {
        return stopVideoImpl(handle);
    }

    private static native boolean rotateMyVideoImpl(long handle, int rotation);

    public static boolean rotateMyVideo(long handle, int rotation) {
        return rotateMyVideoImpl(handle, rotation);
    }

    private static native boolean switchCameraImpl(long handle);

    public static boolean switchCamera(long handle) {
        return switchCameraImpl(handle);
    }

    private static native boolean selectCameraImpl(long handle, String cameraDeviceID);

    public static boolean selectCamera(long handle, String cameraDeviceID) {
        return selectCameraImpl(handle, cameraDeviceID);
    }

    private static native int getNumberOfCamerasImpl(long handle);
    public static int getNumberOfCameras(long handle) {
        return getNumberOfCamerasImpl(handle);
    }

    /**
     * The camera list comes back as native longs, while getNumberOfCameras gives a separate int
     * count, and Java does not tie the two together.
     */
    private static native List<Long> getCameraListImpl(long handle);

    public static List<Long> getCameraList(long handle) {
        return getCameraListImpl(handle);
    }

    /**
     * The parameter is typed as Object, so the compiler accepts any value here, and it reaches
     * native code unchecked.
     */
    private static native int setVideoQualityPreferenceImpl(long handle, Object preference_setting);

    public static int setVideoQualityPreference(long handle, Object preference_setting) {
        return setVideoQualityPreferenceImpl(handle, preference_setting);
    }
    /**
     * The dispatcher is a second long passed beside the handle. stopVideoPreview also takes a
     * handle and dispatcher, but no camera ID.
     */
    private static native int startVideoPreviewImpl(long handle, long dispatcher, String cameraDeviceID);

    public static int startVideoPreview(long handle, long dispatcher, String cameraDeviceID) {
        return startVideoPreviewImpl(handle, dispatcher, cameraDeviceID);
    }

    private static native int stopVideoPreviewImpl(long handle, long dispatcher);

    public static int stopVideoPreview(long handle, long dispatcher) {
        return stopVideoPreviewImpl(handle, dispatcher);
    }

    /**
     * java_obj goes to native code together with the image path, and the wrapper returns only the
     * native int.
     */
    private static native int addVirtualBackgroundItemImpl(long handle, JNIOutPut java_obj, String imagePath);

    public static int addVirtualBackgroundItem(long handle, JNIOutPut java_obj, String imagePath) {
        return addVirtualBackgroundItemImpl(handle, java_obj, imagePath);
    }

    private static native int removeVirtualBackgroundItemImpl(long handle, long item);

    public static int removeVirtualBackgroundItem(long handle, long item) {
        return removeVirtualBackgroundItemImpl(handle, item);
    }


    /**
     * Its Long elements match the long item parameter of setVirtualBackgroundItem and
     * removeVirtualBackgroundItem, and the return type of getSelectedVirtualBackgroundItem.
     */
    private static native List<Long> getVirtualBackgroundItemListImpl(long handle);

    public static List<Long> getVirtualBackgroundItemList(long handle) {
        return getVirtualBackgroundItemListImpl(handle);
    }

    private static native int setVirtualBackgroundItemImpl(long handle, long item);

    public static int setVirtualBackgroundItem(long handle, long item) {
        return setVirtualBackgroundItemImpl(handle, item);
    }

    private static native long getSelectedVirtualBackgroundItemImpl(long handle);

    public static long getSelectedVirtualBackgroundItem(long handle) {
        return getSelectedVirtualBackgroundItemImpl(handle);
    }

    private static native boolean isOriginalAspectRatioEnabledImpl(long handle);

    public static boolean isOriginalAspectRatioEnabled(long handle) {
        return isOriginalAspectRatioEnabledImpl(handle);
    }

    private static native boolean enableOriginalAspectRatioImpl(long handle, boolean bEnabled);

    public static boolean enableOriginalAspectRatio(long handle, boolean bEnabled) {
        return enableOriginalAspectRatioImpl(handle, bEnabled);
    }

    /**
     * This setter returns int where the similar enableOriginalAspectRatio returns boolean, so
     * callers check the two results differently.
     */
    private static native int mirrorMyVideoImpl(long handle, boolean bEnabled);

    public static int mirrorMyVideo(long handle, boolean bEnabled) {
        return mirrorMyVideoImpl(handle, bEnabled);
    }

    private static native boolean isMyVideoMirroredImpl(long handle);

    public static boolean isMyVideoMirrored(long handle) {
        return isMyVideoMirroredImpl(handle);
    }
}
