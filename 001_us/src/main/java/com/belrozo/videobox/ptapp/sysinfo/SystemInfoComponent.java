/*
 * Gathers device and system details as key/value items and renders them as one semicolon-joined
 * string. Each add method reads one or two values from Build, Settings, SDKApplication resources
 * or helper utilities. It stores them in an insertion-ordered list and returns this, so calls
 * chain. toString runs after the chain and emits items in the order their add methods ran. The
 * list is a plain ArrayList, so a chain should not be built from several threads at once.
 */
package com.belrozo.videobox.ptapp.sysinfo;

import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import us.zoom.internal.SDKApplication;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.androidlib.util.LocaleUtil;
import us.zoom.video_sdk.StringUtil;

/**
 * Collects device and system information items and joins them into a single
 * semicolon-separated string.
 */
public class SystemInfoComponent implements IInfoComponent {

    /**
     * Holds items in insertion order; toString walks it front to back.
     */
    private final ArrayList<InfoItem> infoList = new ArrayList<>();

    /**
     * A null value is passed through StringUtil.nonNull before wrapping. The contains check relies
     * on InfoItem.equals, so whether a repeated call is dropped depends on how that class compares
     * items.
     */
    private void addItem(@NonNull KeyType key, @Nullable String value) {
        InfoItem item = new InfoItem(key, StringUtil.nonNull(value));
        if (!infoList.contains(item)) {
            infoList.add(item);
        }
    }

    @NonNull
    @Override
    public IInfoComponent addNewFormatFlag() {
        // Unlike the other add methods this skips addItem's contains check, so each call appends
        // another FORMAT item.
        InfoItem item = new InfoItem(KeyType.FORMAT, "new");
        infoList.add(item);
        return this;
    }

    @NonNull
    @Override
    public IInfoComponent addAndroidVersionInfo() {
        addItem(KeyType.OS, "Android");
        addItem(KeyType.VERSION, Build.VERSION.RELEASE);
        return this;
    }

    @NonNull
    @Override
    public IInfoComponent addDeviceIdInfo() {
        // Concatenating with an empty string turns a null lookup result into the text "null"
        // rather than a null reference.
        String id = Settings.System.getString(SDKApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID) + "";
        addItem(KeyType.DEVICE_ID, id);
        return this;
    }

    @NonNull
    @Override
    public IInfoComponent addManufacturerInfo() {
        addItem(KeyType.MANUFACTURER, Build.MANUFACTURER);
        return this;
    }

    @NonNull
    @Override
    public IInfoComponent addModelInfo() {
        addItem(KeyType.MODEL, Build.MODEL);
        return this;
    }

    @NonNull
    @Override
    public IInfoComponent addAbiInfo() {
        addItem(KeyType.CPU_ABI, ZmDeviceUtils.getPreferredCpuABI());
        return this;
    }

    @NonNull
    @Override
    public IInfoComponent addProductInfo() {
        addItem(KeyType.PRODUCT, Build.PRODUCT);
        return this;
    }

    @NonNull
    @Override
    public IInfoComponent addFingerPrintInfo() {
        addItem(KeyType.FINGER_PRINT, Build.FINGERPRINT);
        return this;
    }

    @NonNull
    @Override
    public IInfoComponent addDisplaySizeInfo() {
        String size = SystemInfoAcquisition.getScreenSizeInImpl();
        addItem(KeyType.DISPLAY_SIZE, size);
        return this;
    }

    @NonNull
    @Override
    public IInfoComponent addDisplayDensityInfo() {
        // The float density becomes text, for example 2.0 gives "2.0".
        String density = SDKApplication.getInstance().getResources().getDisplayMetrics().density + "";
        addItem(KeyType.DENSITY, density);
        return this;
    }

    @NonNull
    @Override
    public IInfoComponent addScreenCategoryInfo() {
        Configuration cf =  SDKApplication.getInstance().getResources().getConfiguration();
        // Masking keeps only the size bits. The cascade picks the largest category the value
        // reaches: LARGE fails the XLARGE test and yields "large", while an undefined size of zero
        // falls through to "small".
        int sz = cf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        String screenType;
        if (sz >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            screenType = "xlarge";
        } else if (sz >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            screenType = "large";
        } else if (sz >= Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            screenType = "normal";
        } else {
            screenType = "small";
        }
        addItem(KeyType.SCREEN_CATEGORY, screenType);
        return this;
    }

    @NonNull
    @Override
    public IInfoComponent addNetWorkInfo() {
        // Index 0 is read as MCC and index 1 as MNC; an array shorter than two would throw
        // ArrayIndexOutOfBoundsException.
        String[] mccMnc = SystemInfoAcquisition.getMccAndMncImpl();
        addItem(KeyType.MCC, mccMnc[0]);
        addItem(KeyType.MNC, mccMnc[1]);
        return this;
    }

    @NonNull
    @Override
    public IInfoComponent addCountryInfo() {
        addItem(KeyType.COUNTRY, SystemInfoAcquisition.getCountryIsoImpl());
        return this;
    }

    @NonNull
    @Override
    public IInfoComponent addLanguageInfo() {
        addItem(KeyType.LANGUAGE, LocaleUtil.getDisplayLocale().getLanguage());
        return this;
    }

    @NonNull
    @Override
    public IInfoComponent addCpuKernelsInfo() {
        // The numeric result is stored as its string form through concatenation.
        addItem(KeyType.KERNEL, ZmDeviceUtils.getCPUKernalNumbers() + "");
        return this;
    }

    @NonNull
    @Override
    public IInfoComponent addCpuFrequency() {
        addItem(KeyType.FREQUENCY, ZmDeviceUtils.getCPUKernelFrequency(0, 2) + "");
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (InfoItem item : infoList) {
            sb.append(item.toString()).append(";");
        }
        // Removes the trailing separator: items A and B build "A;B;" and become "A;B", while an
        // empty list yields an empty string.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
