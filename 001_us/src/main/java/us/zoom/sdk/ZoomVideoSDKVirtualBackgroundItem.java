package us.zoom.sdk;

/**
 *<pre>
 * Public APIs for ZoomVideoSDKVirtualBackgroundItem.
 * This interface provides queries about a virtual background item for video.
 *</pre>
 */
public interface ZoomVideoSDKVirtualBackgroundItem {

    /**
     * Gets the image file path.
     *<p>
     * @return Returns the file path of the virtual background image.
     */
    abstract String getImageFilePath();

    /**
     * Gets the image name.
     *<p>
     * @return Returns the image name.
     */
    abstract String getImageName();

    /**
     * Gets the virtual background data type.
     *<p>
     * @return Returns the virtual background data type.
     */
    abstract ZoomVideoSDKVirtualBackgroundDataType getType();

    /**
     * Gets whether the image can be deleted.
     *<p>
     * @return Whether the image can be deleted.
     */
    abstract boolean canVirtualBackgroundBeDeleted();
}
