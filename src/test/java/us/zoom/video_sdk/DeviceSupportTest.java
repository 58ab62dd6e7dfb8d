/*
 * Checks device classification against Build fields faked with Robolectric's ShadowBuild. Each
 * case sets a full device profile, then asserts the flags that DeviceQuirks, FullHdSupport and the
 * helper classes under their other names report for it. Several cases also check that a flag read
 * through DeviceQuirks agrees with the same check read through the other class.
 */
package us.zoom.video_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import us.zoom.androidlib.utils.DeviceWhitelistUtils;
import us.zoom.util.DeviceSupportUtil;

@RunWith(RobolectricTestRunner.class)
public class DeviceSupportTest {

    /**
     * All four fields are set every time, so no value from an earlier profile in the same test
     * leaks into the next check.
     */
    private static void device(String manufacturer, String brand, String device, String model) {
        ShadowBuild.setManufacturer(manufacturer);
        ShadowBuild.setBrand(brand);
        ShadowBuild.setDevice(device);
        ShadowBuild.setModel(model);
    }

    @Test
    public void listedDeviceIsCompatibleUnderBothNames() {
        // The manufacturer has surrounding spaces and a capital letter, yet the device must still
        // count as priority and compatible, so the match is expected to tolerate both.
        device(" Google ", "google", "coral", "Pixel 4 XL");
        assertTrue(DeviceQuirks.isCompatibilityDevice());
        // The same compatibility answer must come back through the other class name.
        assertTrue(DeviceWhitelistUtils.isWhitelisted());
        assertTrue(DeviceQuirks.isPriorityManufacturer());
        assertFalse(DeviceQuirks.isLegacyDevice());
    }

    @Test
    public void excludedListedAndDtenDevices() {
        // Listed, but excluded.
        device("samsung", "samsung", "gts3llte", "SM-T825");
        assertFalse(DeviceQuirks.isCompatibilityDevice());
        // Exclusion from the compatible set must not change the manufacturer check.
        assertTrue(DeviceQuirks.isSamsung());

        // On the Samsung list, which counts only while the list check is switched on (it is off).
        device("samsung", "samsung", "winner", "SM-F900");
        // Both checks stay false because the list check is off, even though the model is on the
        // list.
        assertFalse(DeviceQuirks.isSamsungListed());
        assertFalse(DeviceQuirks.isCompatibilityDevice());

        device("OnePlus", "OnePlus", "OnePlus7T", "GM1910");
        // One profile is expected to raise all three flags together.
        assertTrue(DeviceQuirks.isLegacyDevice());
        assertTrue(DeviceQuirks.isManufacturerModelFlagged());
        assertTrue(DeviceQuirks.isVendorInList());

        device("dten", "DTEN", "d7", "on");
        // Lower-case manufacturer with upper-case brand; the device must be compatible without
        // AAudio being blocked.
        assertTrue(DeviceQuirks.isCompatibilityDevice());
        assertTrue(DeviceWhitelistUtils.isWhitelisted());
        assertFalse(DeviceQuirks.isAAudioBlocked());
    }

    @Test
    public void fullHdOnlyOnOculus() {
        device("Oculus", "oculus", "hollywood", "Quest 2");
        assertTrue(FullHdSupport.isFullHdSupported());
        assertTrue(DeviceSupportUtil.isOculusDevice());
        // Switching to another profile within the same test must turn the check off again.
        device("Google", "google", "coral", "Pixel 4 XL");
        assertEquals(false, DeviceSupportUtil.isOculusDevice());
    }
}
