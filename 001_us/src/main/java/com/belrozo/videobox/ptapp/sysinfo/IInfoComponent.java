package com.belrozo.videobox.ptapp.sysinfo;

/**
 * Interface of system information component.
 */
public interface IInfoComponent {

    /**
     * Marks the output as the new format; returns this component for chaining.
     */
    IInfoComponent addNewFormatFlag();

    /**
     * Add android version to system information.
     * @return Return the final system information component.
     */
    IInfoComponent addAndroidVersionInfo();

    /**
     * Add device id to system information.
     * @return Return the final system information component.
     */
    IInfoComponent addDeviceIdInfo();

    /**
     * Add device manufacturer to system information.
     * @return Return the final system information component.
     */
    IInfoComponent addManufacturerInfo();

    /**
     * Add device model to system information.
     * @return Return the final system information component.
     */
    IInfoComponent addModelInfo();

    /**
     * Add cpu abi to system information.
     * @return Return the final system information component.
     */
    IInfoComponent addAbiInfo();

    /**
     * Add product name to system information.
     * @return Return the final system information component.
     */
    IInfoComponent addProductInfo();

    /**
     * Add fingerprint to system information.
     * @return Return the final system information component.
     */
    IInfoComponent addFingerPrintInfo();

    /**
     * Add display size to system information.
     * @return Return the final system information component.
     */
    IInfoComponent addDisplaySizeInfo();

    /**
     * Add display density to system information.
     * @return Return the final system information component.
     */
    IInfoComponent addDisplayDensityInfo();

    /**
     * Add screen general size to system information.
     * @return Return the final system information component.
     */
    IInfoComponent addScreenCategoryInfo();

    /**
     * Adds mobile country and network codes as two separate items.
     */
    IInfoComponent addNetWorkInfo();

    /**
     * Adds the country code; returns this component for chaining.
     */
    IInfoComponent addCountryInfo();

    /**
     * Adds the current language; returns this component for chaining.
     */
    IInfoComponent addLanguageInfo();

    /**
     * Adds the number of CPU kernels; returns this component for chaining.
     */
    IInfoComponent addCpuKernelsInfo();

    /**
     * Adds the CPU frequency; returns this component for chaining.
     */
    IInfoComponent addCpuFrequency();
}
