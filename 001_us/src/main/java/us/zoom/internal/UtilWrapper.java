/*
 * Gives other code one static entry point to logging, file, string, device, version, display and
 * collection helpers. Each method passes its arguments straight to the matching method of LogUtil,
 * FileUtil, StringUtil, ZmDeviceUtils, VersionUtil, DisplayUtil or CollectionUtils and returns its
 * result unchanged. The only logic of its own is getDeviceModelRank, which converts the
 * ZmDeviceUtils rank into the local DeviceModelRank enum. It holds no state, so calls need no
 * order.
 */
package us.zoom.internal;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.CollectionUtils;
import us.zoom.video_sdk.DisplayUtil;
import us.zoom.video_sdk.FileUtil;
import us.zoom.video_sdk.StringUtil;
import us.zoom.video_sdk.VersionUtil;
import us.zoom.video_sdk.LogUtil;

public class UtilWrapper {
    /**
     * The varargs array is forwarded as is, not wrapped in another array, so format placeholders
     * match the caller's arguments.
     */
    public static void w(String tag, String format, Object... args) {
        LogUtil.w(tag, format, args);
    }

    /**
     * Overloads taking a Throwable hand it to LogUtil along with the message.
     */
    public static void w(String tag, Throwable e, String format, Object... args) {
        LogUtil.w(tag, e, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        LogUtil.e(tag, format, args);
    }

    public static void e(String tag, Throwable e, String format, Object... args) {
        LogUtil.e(tag, e, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        LogUtil.i(tag, format, args);
    }

    public static void d(String tag, String format, Object... args) {
        LogUtil.d(tag, format, args);
    }

    public static String getPathFromUri(final Context context, final Uri uri) {
        return FileUtil.getPathFromUri(context, uri);
    }

    public static String getTempPath(Context context) {
        return FileUtil.getTempPath(context);
    }

    public static  boolean isEmptyOrNull(@Nullable String value) {
        return StringUtil.isEmpty(value);
    }

    public static String safeString(String value) {
        return StringUtil.safeString(value);
    }

    public static int getFirstNumberInString(@Nullable String string) {
        return StringUtil.getFirstNumber(string);
    }

    public static boolean isSameString(String s1, String s2) {
        return StringUtil.isSame(s1, s2);
    }

    /**
     * A local copy of the rank values, so callers need not reference the ZmDeviceUtils enum.
     */
    public enum DeviceModelRank {High, Medium, Low}

    public static DeviceModelRank getDeviceModelRank() {
        ZmDeviceUtils.DeviceModelRank rank = ZmDeviceUtils.getDeviceModelRank();
        // High and Medium map by name, and every other rank becomes Low. A null rank would throw
        // NullPointerException from the switch.
        switch (rank) {
            case High:
                return DeviceModelRank.High;
            case Medium:
                return DeviceModelRank.Medium;
            default:
                return DeviceModelRank.Low;
        }
    }

    public static String getGPUVersion() {
        return ZmDeviceUtils.getGPUVersion();
    }

    public static int getCPUKernalNumbers() {
        return ZmDeviceUtils.getCPUKernalNumbers();
    }

    public static int getTotalMemorySizeInKB() {
        return ZmDeviceUtils.getTotalMemorySizeInKB();
    }

    public static void printFunctionCallStack(@NonNull String tag) {
        ZmDeviceUtils.printFunctionCallStack(tag);
    }

    public static boolean isAtLeastO() {
        return VersionUtil.isAtLeastO();
    }

    public static boolean isAtLeastQ() {
        return VersionUtil.isAtLeastQ();
    }

    public static boolean isAtLeastN() {
        return VersionUtil.isAtLeastN();
    }

    public static int dip2px(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return DisplayUtil.sp2px(context, sp);
    }

    public static int getMaxDisplayRealSize(@NonNull Context context) {
        return DisplayUtil.getMaxDisplayRealSize(context);
    }

    public static int  getDisplayRealHeight(@NonNull Context context) {
        return DisplayUtil.getDisplayRealHeight(context);
    }

    public static  int  getDisplayRealWidth(@NonNull Context context) {
        return DisplayUtil.getDisplayRealWidth(context);
    }

    /**
     * The type parameter only carries the element type through; both emptiness checks go to
     * CollectionUtils.isEmpty.
     */
    public static <T> boolean isListEmpty(@Nullable List<T> list) {
        return CollectionUtils.isEmpty(list);
    }

    public static <T> boolean isCollectionEmpty(Collection<T> c) {
        return CollectionUtils.isEmpty(c);
    }
}
