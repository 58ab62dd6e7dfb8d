package us.zoom.sdk;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Check isSupportVirtualBackground before using the other methods.
 */
public interface ZoomVideoSDKVirtualBackgroundHelper {
    /*check whether the virtual background is support the current device.
    * some android device can not support the virtual background feature. in this case, this function will return false.
    * */
    public boolean isSupportVirtualBackground();
    /*blur will not be supported on some low-end android device*/
    public ZoomVideoSDKVirtualBackgroundItem addVirtualBackgroundItem(Bitmap image);
    /**
     * The item must come from this helper's own list.
     */
    public int removeVirtualBackgroundItem(ZoomVideoSDKVirtualBackgroundItem item);
    public List<ZoomVideoSDKVirtualBackgroundItem> getVirtualBackgroundItemList();
    /**
     * Selects an item taken from getVirtualBackgroundItemList.
     */
    public int setVirtualBackgroundItem(ZoomVideoSDKVirtualBackgroundItem item);
    public ZoomVideoSDKVirtualBackgroundItem getSelectedVirtualBackgroundItem();
}
