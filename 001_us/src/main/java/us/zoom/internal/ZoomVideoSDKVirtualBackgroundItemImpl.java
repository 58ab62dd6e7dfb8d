/*
 * Holds a virtual background item as a snapshot. The constructor reads the path, name,
 * deletability and mapped type from the native handle once, and the getters return those stored
 * values without calling native code again.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKVirtualBackgroundDataType;
import us.zoom.sdk.ZoomVideoSDKVirtualBackgroundItem;

public class ZoomVideoSDKVirtualBackgroundItemImpl implements ZoomVideoSDKVirtualBackgroundItem {

    private long nativeHandle;

    private String imageFilePath;
    String imageName;
    ZoomVideoSDKVirtualBackgroundDataType type;
    boolean canBeDelete;

    public ZoomVideoSDKVirtualBackgroundItemImpl(long handle) {
        // A zero handle skips every read, leaving the handle 0, path, name and type null, and
        // canBeDelete false.
        if (0 == handle)
            return;

        this.nativeHandle = handle;
        imageFilePath = IVirtualBackgroundItem.getImageFilePath(handle);
        imageName = IVirtualBackgroundItem.getImageName(handle);
        canBeDelete = IVirtualBackgroundItem.canVirtualBackgroundBeDeleted(handle);
        type = JNIMappingHelper.mappingVbType(IVirtualBackgroundItem.getType(handle));
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    public String getImageFilePath() {
        return imageFilePath;
    }

    public String getImageName() {
        return imageName;
    }

    public ZoomVideoSDKVirtualBackgroundDataType getType() {
        return type;
    }

    public boolean canVirtualBackgroundBeDeleted() {
        return canBeDelete;
    }
}
