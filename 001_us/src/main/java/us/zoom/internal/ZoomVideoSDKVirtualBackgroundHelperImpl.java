/*
 * Items cross the Java–native boundary as native handles wrapped in
 * ZoomVideoSDKVirtualBackgroundItemImpl. Every call looks up the native video helper through
 * IZoomVideoSDK.getVideoHelper() instead of storing it, so the class holds no state of its own.
 * Adding an item runs in three steps: the bitmap is saved as a PNG under the app files directory,
 * the file path goes to native code, and the returned handle is wrapped in a new item. Remove and
 * set accept only items of that class, and the list and the selected item are built as new
 * wrappers on each call.
 */
package us.zoom.internal;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import us.zoom.sdk.ZoomVideoSDKVirtualBackgroundHelper;
import us.zoom.sdk.ZoomVideoSDKVirtualBackgroundItem;
import us.zoom.video_sdk.LogUtil;

/**
 * The virtual background helper that native RTCConfVBHelper.createHelperImpl hands out when the
 * device supports virtual background; it forwards to the virtual-background calls of the native
 * video helper. An added image is first written to a PNG file, whose path native code keeps.
 */
public class ZoomVideoSDKVirtualBackgroundHelperImpl implements ZoomVideoSDKVirtualBackgroundHelper {

    private static final String TAG = ZoomVideoSDKVirtualBackgroundHelperImpl.class.getSimpleName();

    public ZoomVideoSDKVirtualBackgroundHelperImpl() {
    }

    @Override
    public boolean isSupportVirtualBackground() {
        // Returns true without checking anything.
        return true;
    }

    @Override
    public ZoomVideoSDKVirtualBackgroundItem addVirtualBackgroundItem(Bitmap image) {
        if (null == image) {
            return null;
        }
        // All added images are saved in one "vb" folder under the app's private files directory.
        File dir = new File(SDKApplication.getInstance().getFilesDir(), "vb");
        // A random UUID name gives each call its own file, so adding the same bitmap twice writes
        // two files.
        File file = new File(dir, UUID.randomUUID() + ".png");
        // The mkdirs result is not checked. If the folder is missing, opening the stream fails
        // with an IOException (FileNotFoundException), and the method returns null.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtil.e(TAG, e, "addVirtualBackgroundItem: save image failed");
            return null;
        }
        JNIOutPut output = new JNIOutPut();
        int ret = IZoomVideoSDKVideoHelper.addVirtualBackgroundItem(IZoomVideoSDK.getVideoHelper(), output, file.getAbsolutePath());
        // A nonzero return code and a zero item handle both count as failure.
        if (ret != 0 || output.imageItem == 0) {
            LogUtil.w(TAG, "addVirtualBackgroundItem fail: " + ret);
            // On failure no item refers to the file, so it is deleted. On success the file is kept
            // because native code holds its path.
            file.delete();
            return null;
        }
        return new ZoomVideoSDKVirtualBackgroundItemImpl(output.imageItem);
    }

    @Override
    public int removeVirtualBackgroundItem(ZoomVideoSDKVirtualBackgroundItem item) {
        // Items not made by this class have no native handle, so 7 is returned without a native
        // call; null also fails instanceof and gets 7.
        if (!(item instanceof ZoomVideoSDKVirtualBackgroundItemImpl)) {
            return 7;
        }
        return IZoomVideoSDKVideoHelper.removeVirtualBackgroundItem(IZoomVideoSDK.getVideoHelper(),
                ((ZoomVideoSDKVirtualBackgroundItemImpl) item).getNativeHandle());
    }

    @Override
    public List<ZoomVideoSDKVirtualBackgroundItem> getVirtualBackgroundItemList() {
        List<ZoomVideoSDKVirtualBackgroundItem> items = new ArrayList<>();
        // Each handle is wrapped in a new object, so two calls give different Java objects even
        // for the same handle. A null list gives an empty result.
        List<Long> handles = IZoomVideoSDKVideoHelper.getVirtualBackgroundItemList(IZoomVideoSDK.getVideoHelper());
        if (handles != null) {
            for (Long handle : handles) {
                items.add(new ZoomVideoSDKVirtualBackgroundItemImpl(handle));
            }
        }
        return items;
    }

    @Override
    public int setVirtualBackgroundItem(ZoomVideoSDKVirtualBackgroundItem item) {
        if (!(item instanceof ZoomVideoSDKVirtualBackgroundItemImpl)) {
            return 7;
        }
        return IZoomVideoSDKVideoHelper.setVirtualBackgroundItem(IZoomVideoSDK.getVideoHelper(),
                ((ZoomVideoSDKVirtualBackgroundItemImpl) item).getNativeHandle());
    }

    @Override
    public ZoomVideoSDKVirtualBackgroundItem getSelectedVirtualBackgroundItem() {
        long handle = IZoomVideoSDKVideoHelper.getSelectedVirtualBackgroundItem(IZoomVideoSDK.getVideoHelper());
        // Zero means no item is selected and is returned as null.
        if (handle == 0) {
            return null;
        }
        return new ZoomVideoSDKVirtualBackgroundItemImpl(handle);
    }
}
