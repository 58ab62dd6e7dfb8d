/*
 * Checks the semicolon-joined key=value string that SystemInfoComponent builds from device facts,
 * on a faked device. setUp fixes the build properties, the Android ID and the German display
 * locale, and the class qualifiers give an mdpi normal screen; tearDown restores the locale and
 * calls SDKApplication.clean(). Entries appear in the order of the add calls, a repeated call adds
 * a repeated entry, and each call reads its value when it is made. The expected CPU entries are
 * read from the host's /sys by cpuFacts, so they match whatever machine runs the test.
 */
package com.belrozo.videobox.ptapp.sysinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import us.zoom.internal.SDKApplication;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-normal-mdpi")
public class SystemInfoTest {
    /**
     * Captured when JUnit builds the test instance, before setUp changes it, so tearDown can
     * restore the display locale other tests see.
     */
    private final Locale savedLocale = Locale.getDefault(Locale.Category.DISPLAY);
    private TelephonyManager tm;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SDKApplication.initializeForSDK(app);
        tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        ShadowBuild.setVersionRelease("14");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Pixel 4 XL");
        ShadowBuild.setProduct("coral");
        ShadowBuild.setFingerprint("google/coral/coral:14/UQ1A/1:user/release-keys");
        ShadowBuild.setSupportedAbis(new String[]{"arm64-v8a", "armeabi-v7a"});
        // Read through Settings.System, which a device redirects to Secure and Robolectric does not.
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Only the DISPLAY category changes, and the expected language=de in the first test comes
        // from it.
        Locale.setDefault(Locale.Category.DISPLAY, Locale.GERMANY);
    }

    @After
    public void tearDown() {
        Locale.setDefault(Locale.Category.DISPLAY, savedLocale);
        SDKApplication.clean();
    }

    /** The cpu count and max frequency as the device's /sys reports them. */
    private static String cpuFacts() throws Exception {
        // Keeps only entries named cpu followed by digits, so siblings such as cpufreq are left
        // out; list returns null when the directory is absent, as on a host without /sys, and the
        // count then falls back to 1.
        String[] cpus = new File("/sys/devices/system/cpu").list((d, n) -> n.matches("cpu\\d+"));
        File max = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        // Only the first line is kept, trimmed, and an unreadable file gives "0".
        String freq = max.canRead() ? Files.readAllLines(max.toPath()).get(0).trim() : "0";
        return "cpuKernels=" + (cpus == null ? 1 : cpus.length) + ";cpuFrequency=" + freq;
    }

    @Test
    public void infoStringOfTheDevice() throws Exception {
        // The operator code 310260 is expected back split into mcc=310 and mnc=260.
        shadowOf(tm).setNetworkOperator("310260");
        shadowOf(tm).setNetworkCountryIso("us");
        IInfoComponent info = new SystemInfoComponent().addNewFormatFlag().addAndroidVersionInfo()
                .addDeviceIdInfo().addManufacturerInfo().addModelInfo().addAbiInfo().addProductInfo()
                .addFingerPrintInfo().addDisplaySizeInfo().addDisplayDensityInfo().addScreenCategoryInfo()
                .addNetWorkInfo().addCountryInfo().addLanguageInfo().addCpuKernelsInfo().addCpuFrequency();
        // 360 x 640 px at 160 dpi: a 2.25 x 4 inch screen, 4.59 inches across.
        assertEquals("format=new;os=Android;version=14;deviceID=9774d56d682e549c;manufacturer=Google;"
                + "model=Pixel 4 XL;CPU_ABI=arm64-v8a;product=coral;"
                + "fingerPrint=google/coral/coral:14/UQ1A/1:user/release-keys;displaySize=4.6;"
                + "displayDensity=1.0;screenCategory=normal;mcc=310;mnc=260;country=us;language=de;"
                + cpuFacts(), info.toString());
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-xlarge-hdpi")
    public void repeatedItemsAndUnknownNetwork() {
        // An empty operator code yields empty mcc, mnc and country values, and the keys still
        // appear.
        shadowOf(tm).setNetworkOperator("");
        SystemInfoComponent info = new SystemInfoComponent();
        info.addNewFormatFlag().addNewFormatFlag().addNetWorkInfo().addNetWorkInfo().addCountryInfo();
        info.addScreenCategoryInfo().addDisplaySizeInfo().addModelInfo();
        // The model changes after the first addModelInfo, so the two model entries show that each
        // add reads Build at call time.
        ShadowBuild.setModel("Pixel 5");
        info.addModelInfo();
        // With the xlarge hdpi qualifiers, 800 x 1280 dp at 240 dpi is 1200 x 1920 px, a 5 x 8
        // inch screen, about 9.43 inches across, which is expected as 9.4.
        assertEquals("format=new;format=new;mcc=;mnc=;country=;screenCategory=xlarge;displaySize=9.4;"
                + "model=Pixel 4 XL;model=Pixel 5", info.toString());
        // With nothing added, the string is empty and has no stray separator.
        assertEquals("", new SystemInfoComponent().toString());
    }
}
