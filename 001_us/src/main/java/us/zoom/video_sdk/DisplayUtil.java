/*
 * Converts between pixels, dip and sp using the resources' display metrics, and reads the size of
 * the default display. getDisplaySize gives the area apps can use, and the Real methods give the
 * full physical screen. No state is kept: each call reads the metrics again, so results follow
 * rotation.
 */
package us.zoom.video_sdk;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.annotation.Nullable;

/** Screen sizes and unit conversions. */
public class DisplayUtil {

    public static int dip2px(Context context, float dip) {
        // applyDimension scales by density and the cast truncates, so 10 dip at density 2.75 gives
        // 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static float px2dip(Context context, int px) {
        // The inverse of dip2px, without rounding: at density 3, 100 px gives 33.333 dip.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** The default text size, in pixels, of this device's resources. */
    public static float getDefaultTextSize(Context context) {
        // 14 sp becomes pixels through the user's font scale as well as the density.
        return sp2px(context, 14);
    }

    @Nullable
    public static Point getDisplaySize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Null when the context gives no window manager, so callers must check.
        if (wm == null) {
            return null;
        }
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size;
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            // Without a window manager, the resources' metrics are copied instead, and these need
            // not cover the whole physical screen.
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }

    public static int getDisplayRealWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    public static int getDisplayRealHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    public static int getMaxDisplayRealSize(Context context) {
        DisplayMetrics metrics = getRealMetrics(context);
        // The longer side whatever the orientation: a 1080 x 2340 screen gives 2340 in portrait
        // and in landscape.
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static float getDisplayWidthInDip(Context context) {
        return px2dip(context, getDisplayRealWidth(context));
    }

    public static float getDisplayHeightInDip(Context context) {
        return px2dip(context, getDisplayRealHeight(context));
    }
}
