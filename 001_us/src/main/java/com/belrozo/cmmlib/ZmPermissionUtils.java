/*
 * Checks Android runtime permissions for a context, fragment or activity, and can request those
 * not yet granted. Each check returns granted when VersionUtil.isAtLeastM() is false, and denied
 * when no context is available. The array overloads delegate to the single-permission check, so
 * one denial fails the whole set.
 */
package com.belrozo.cmmlib;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.LinkedHashSet;
import java.util.Set;

import us.zoom.androidlib.utils.CollectionUtils;
import us.zoom.video_sdk.VersionUtil;

public class ZmPermissionUtils {
    /**
     * Returns true when nothing is missing. Otherwise it requests only the missing permissions and
     * returns false, so the outcome arrives later in the activity's permission callback under
     * requestCode. Example: {CAMERA, RECORD_AUDIO} with CAMERA granted requests just RECORD_AUDIO.
     */
    public static boolean checkAndRequestPermission(@NonNull FragmentActivity activity, @NonNull String[] permissions, int requestCode) {
        // Runtime permissions only need to be checked on newer platform versions
        if (!VersionUtil.isAtLeastM()) {
            return true;
        }
        // LinkedHashSet keeps the caller's order and drops duplicate entries.
        Set<String> permissionSet = new LinkedHashSet<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionSet.add(permission);
            }
        }
        if (CollectionUtils.isEmpty(permissionSet)) {
            return true;
        }
        activity.requestPermissions(permissionSet.toArray(new String[permissionSet.size()]), requestCode);
        return false;
    }

    public static boolean hasPermission(@NonNull Fragment fragment, @NonNull String permission) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return false;
        }
        return hasPermission(activity, permission);
    }

    public static boolean hasPermission(@Nullable Context context, @NonNull String permission) {
        if (context == null) {
            return false;
        }
        if (!VersionUtil.isAtLeastM()) {
            return true;
        }
        try {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean hasPermission(@NonNull Fragment fragment, @NonNull String[] permissions) {
        // A fragment with no activity passes null, which the context overload treats as denied.
        return hasPermission(fragment.getActivity(), permissions);
    }

    public static boolean hasPermission(@Nullable Context context, @NonNull String[] permissions) {
        if (context == null) {
            return false;
        }
        if (!VersionUtil.isAtLeastM()) {
            return true;
        }
        // An empty array grants.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
