package com.belrozo.videobox.ptapp.sysinfo;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import java.util.Locale;

import us.zoom.internal.SDKApplication;

/**
 * Device facts that SystemInfoComponent cannot read from Build: the screen diagonal from the
 * display metrics, and the network's MCC, MNC and country from the TelephonyManager. Each gives
 * empty values when there is no application context or no telephony service.
 */
public class SystemInfoAcquisition {

    /**
     * Screen diagonal in inches with one decimal, e.g. 1080 x 1920 px at 440 dpi gives "5.0".
     */
    @NonNull
    public static String getScreenSizeInImpl() {
        Context context = SDKApplication.getInstance();
        if (context == null) {
            return "";
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A dpi of 0 would make the division infinite; non-positive dpi gives an empty result.
        if (dm.xdpi <= 0 || dm.ydpi <= 0) {
            return "";
        }
        // Pixels over dots per inch give inches, e.g. 1080 / 440 = 2.45 and 1920 / 440 = 4.36.
        double width = dm.widthPixels / dm.xdpi;
        double height = dm.heightPixels / dm.ydpi;
        // Locale.US keeps the dot as decimal separator whatever the device locale is.
        return String.format(Locale.US, "%.1f", Math.sqrt(width * width + height * height));
    }

    /**
     * Splits the network operator, e.g. "310260", into {"310", "260"}; {"", ""} when it is unknown.
     */
    @NonNull
    public static String[] getMccAndMncImpl() {
        String[] mccMnc = new String[]{"", ""};
        TelephonyManager tm = getTelephonyManager();
        if (tm == null) {
            return mccMnc;
        }
        String operator = tm.getNetworkOperator();
        // The MCC is always three digits; the MNC is the remaining two or three.
        if (operator != null && operator.length() > 3) {
            // An operator of three characters or fewer leaves both parts empty.
            mccMnc[0] = operator.substring(0, 3);
            mccMnc[1] = operator.substring(3);
        }
        return mccMnc;
    }

    /**
     * ISO country code of the network, e.g. "us".
     */
    @NonNull
    public static String getCountryIsoImpl() {
        TelephonyManager tm = getTelephonyManager();
        if (tm == null) {
            return "";
        }
        String iso = tm.getNetworkCountryIso();
        // Null is turned into "", so callers never get null.
        return iso == null ? "" : iso;
    }

    private static TelephonyManager getTelephonyManager() {
        Context context = SDKApplication.getInstance();
        if (context == null) {
            return null;
        }
        // Null when the device has no telephony service; both callers check for it.
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
