package com.belrozo.videobox.ptapp.sysinfo;

import androidx.annotation.NonNull;

/**
 * Enumeration keys of system information item.
 */
public enum KeyType {
    /**
     * Format marker; its value tells readers which layout the string uses.
     */
    FORMAT("format"),
    /** Android OS. */
    OS("os"),
    /** Android version. */
    VERSION("version"),
    /** Device global unique id. */
    DEVICE_ID("deviceID"),
    /** Device manufacturer. */
    MANUFACTURER("manufacturer"),
    /** Device model. */
    MODEL("model"),
    /** Device cpu abi. */
    CPU_ABI("CPU_ABI"),
    /** Device product name. */
    PRODUCT("product"),
    /** Device fingerprint. */
    FINGER_PRINT("fingerPrint"),
    /** Device display size. */
    DISPLAY_SIZE("displaySize"),
    /**
     * The typeName strings are the keys written into the output, so renaming one changes the
     * produced string.
     */
    DENSITY("displayDensity"),
    SCREEN_CATEGORY("screenCategory"),
    MCC("mcc"),
    MNC("mnc"),
    COUNTRY("country"),
    LANGUAGE("language"),
    /** CPU kernels. */
    KERNEL("cpuKernels"),
    FREQUENCY("cpuFrequency");

    /**
     * Set once per constant and never null.
     */
    @NonNull
    private final String typeName;

    KeyType(@NonNull final String type) {
        this.typeName = type;
    }

    /**
     * Get enum key name.
     */
    @NonNull
    public String getTypeName() {
        return typeName;
    }
}
