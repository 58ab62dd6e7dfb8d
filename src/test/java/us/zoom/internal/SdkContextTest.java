/*
 * Checks SDK-wide device and storage helpers on a Robolectric application. Each test first
 * initializes SDKApplication on the test application and cleans it afterwards, so state held by
 * SDKApplication does not carry into the next test. The tests cover the GPU string kept in
 * preferences, tablet versus TV detection from screen-size qualifiers and the leanback feature,
 * one cached encrypted SharedPreferences per name, and JSON parsing of a stored push token.
 */
package us.zoom.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.libtools.storage.ZmSharePreferenceHelper;
import us.zoom.libtools.utils.ZmDeviceUtils;

@RunWith(RobolectricTestRunner.class)
public class SdkContextTest {
    /**
     * The same application object is handed to SDKApplication in setUp, so the test and the SDK
     * share preferences and the package manager.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SDKApplication.initializeForSDK(app);
    }

    @After
    public void tearDown() {
        SDKApplication.clean();
    }

    @Test
    public void gpuVersionIsKeptInThePreferences() {
        ZmDeviceUtils.setGPUVersion("Adreno 640");
        // Draining the main looper runs anything setGPUVersion queued before the value is read
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Adreno 640", UtilWrapper.getGPUVersion());
        assertEquals("Adreno 640", PreferenceUtil.readStringValue("vsdk_gpu_info", null));
        // With a GPU string already stored, initNeedDetectGPUInfo leaves no GPU check pending.
        ZmDeviceUtils.initNeedDetectGPUInfo();
        assertFalse(ZmDeviceUtils.isNeedCheckGpuInfo());
    }

    @Test
    @Config(qualifiers = "w600dp-h960dp")
    public void tabletUnlessTv() {
        assertTrue(ZmDeviceUtils.isTabletOrTV());
        assertTrue(ZmDeviceUtils.isTablet(app));
        // Adding the leanback feature turns the same tablet-sized screen into a TV, so isTablet
        // becomes false and isTV true.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        assertFalse(ZmDeviceUtils.isTablet(app));
        assertTrue(ZmDeviceUtils.isTV(app));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void phoneIsNoTablet() {
        assertFalse(ZmDeviceUtils.isTabletOrTV());
        SDKApplication.clean();
        // The phone-sized answer stays false after the SDK is cleaned.
        assertFalse(ZmDeviceUtils.isTabletOrTV());
    }

    @Test
    public void encryptedPreferencesAreOpenedOncePerName() {
        SharedPreferences sp = ZmSharePreferenceHelper.getSharedPreferences("say_hi");
        // "say_hi" and "enc_say_hi" give the same instance, and the write below lands in the
        // "enc_say_hi" file, so both names open the prefixed file.
        assertSame(sp, ZmSharePreferenceHelper.getSharedPreferences("enc_say_hi"));
        sp.edit().putString("k", "v").commit();
        assertEquals("v", app.getSharedPreferences("enc_say_hi", Context.MODE_PRIVATE).getString("k", null));
        SDKApplication.clean();
        // Once cleaned, the helper returns null instead of reopening the file, so callers must
        // handle null after teardown.
        assertNull(ZmSharePreferenceHelper.getSharedPreferences("say_hi"));
    }

    @Test
    public void storedPushTokenIsParsed() throws Exception {
        // With nothing stored, getStoredPSN gives an empty JSON object, not null.
        assertEquals(0, ZmSharePreferenceHelper.getStoredPSN().length());
        SharedPreferences sp = app.getSharedPreferences(
                ZmSharePreferenceHelper.MOBILE_NOTIFICATION_PREFERENCE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(ZmSharePreferenceHelper.MOBILE_NOTIFICATION_PSN, "{\"psn\":\"t-1\"}").commit();
        assertEquals("t-1", ZmSharePreferenceHelper.getStoredPSN().getString("psn"));
        // Unparseable JSON also yields an empty object rather than an exception.
        sp.edit().putString(ZmSharePreferenceHelper.MOBILE_NOTIFICATION_PSN, "{broken").commit();
        assertEquals(0, ZmSharePreferenceHelper.getStoredPSN().length());
    }
}
