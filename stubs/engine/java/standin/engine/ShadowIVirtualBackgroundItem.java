package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IVirtualBackgroundItem: an item handle of
 * IZoomVideoSDKVideoHelper's virtual background calls gives the image's path, its name, its type
 * and whether it can be deleted ({@link VideoState.VbItem}). An unknown handle answers "", 0
 * (None) or false.
 */
@Implements(className = "us.zoom.internal.IVirtualBackgroundItem", isInAndroidSdk = false)
public class ShadowIVirtualBackgroundItem {

    @Implementation
    protected static String getImageFilePathImpl(long handler) {
        VideoState.VbItem item = VideoState.item(handler);
        return item == null ? "" : item.path;
    }

    @Implementation
    protected static String getImageNameImpl(long handler) {
        VideoState.VbItem item = VideoState.item(handler);
        return item == null ? "" : item.name;
    }

    @Implementation
    protected static int getTypeImpl(long handler) {
        VideoState.VbItem item = VideoState.item(handler);
        return item == null ? 0 : item.type;
    }

    @Implementation
    protected static boolean canVirtualBackgroundBeDeletedImpl(long handler) {
        VideoState.VbItem item = VideoState.item(handler);
        return item != null && item.deletable;
    }
}
