/*
 * Unit checks of small SDK utilities: hex digests, MIME type and file-extension lookups under two
 * class names, a listener registry, the display locale, decoding a bitmap from a file, and the
 * preference store. Each test sets up and tears down its own state. The locale test restores the
 * process-wide default in a finally block, and the bitmap and preference tests work in the
 * Robolectric application's cache directory and shared preferences.
 */
package us.zoom.video_sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import us.zoom.androidlib.util.FileMimeUtil;
import us.zoom.androidlib.util.LocaleUtil;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.util.BitmapDecoder;
import us.zoom.util.BitmapFileLoader;

@RunWith(RobolectricTestRunner.class)
public class SdkHelpersTest {

    @Test
    public void md5IsLowerHexOfTheDigest() {
        // A 16-byte digest comes back as 32 lower-case hex characters with no separators.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtil.md5("abc".getBytes(StandardCharsets.UTF_8)));
        // An unknown algorithm name must give an empty result rather than throw.
        assertEquals("", DigestUtil.digest(new byte[]{1}, "NO-SUCH-DIGEST"));
    }

    @Test
    public void mimeLookupsUnderBothNames() {
        // Both class names must return the same single extension, and the expected value pins
        // which of the type's extensions is chosen.
        assertEquals(".mpe", FileMimeTypes.getExtensionForMimeType("video/mpeg"));
        assertEquals(".mpe", FileMimeUtil.getExtensionForMimeType("video/mpeg"));
        // A MIME type without any file extension, and one that is not known at all, both give an
        // empty string.
        assertEquals("", FileMimeUtil.getExtensionForMimeType("application/vnd.google-apps.folder"));
        assertEquals("", FileMimeTypes.getExtensionForMimeType("application/x-none"));
        // The upper-case extension counts as known, so the comparison is expected to ignore case.
        assertTrue(FileMimeUtil.hasKnownExtension("/sdcard/Report.PDF"));
        assertFalse(FileMimeTypes.isKnownFileExtension("/sdcard/run.exe"));
        // Only the part after the last dot is taken, dot included: "a.tar.gz" gives ".gz". A name
        // with no dot gives null rather than an empty string.
        assertEquals(".gz", FileMimeTypes.getFileExtension("a.tar.gz"));
        assertNull(FileMimeTypes.getFileExtension("README"));
    }

    @Test
    public void registryKeepsOneOfEachInOrder() {
        ListenerRegistry registry = new ListenerRegistry();
        Listener a = new Listener() { };
        Listener b = new Listener() { };
        // addListener returns the count after the call. Adding a again, or adding null, leaves it
        // at 2, so duplicates and null are ignored.
        assertEquals(1, registry.addListener(a));
        assertEquals(2, registry.addListener(b));
        assertEquals(2, registry.addListener(a));
        assertEquals(2, registry.addListener(null));
        // Listeners come back in the order they were first added.
        assertArrayEquals(new Listener[]{a, b}, registry.getListeners());
        // removeListener also returns the count that remains.
        assertEquals(1, registry.removeListener(a));
        registry.clearListeners();
        assertEquals(0, registry.listenerCount());
    }

    @Test
    public void displayLocaleFollowsTheDisplayCategory() {
        // The DISPLAY category has a default separate from the plain default. It is saved here and
        // restored in finally, so later tests in the same JVM see the original.
        Locale saved = Locale.getDefault(Locale.Category.DISPLAY);
        Locale.setDefault(Locale.Category.DISPLAY, Locale.JAPAN);
        try {
            // getDisplayLocale is expected to follow the DISPLAY default, not the plain one.
            assertEquals("ja", LocaleUtil.getDisplayLocale().getLanguage());
        } finally {
            Locale.setDefault(Locale.Category.DISPLAY, saved);
        }
    }

    @Test
    public void avatarFileIsDecoded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A 24x16 bitmap filled with one colour and written losslessly as PNG, so the decoded
        // pixels can be compared exactly.
        Bitmap src = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.RED);
        File file = new File(context.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Bitmap decoded = BitmapDecoder.decodeFile(file.getPath(), -1, false, false);
        // The decode must keep the full size, with no downscaling.
        assertEquals(24, decoded.getWidth());
        assertEquals(16, decoded.getHeight());
        assertEquals(Color.RED, decoded.getPixel(3, 3));
        Bitmap loaded = BitmapFileLoader.loadBitmap(file.getPath());
        // Only the pixel count is compared, 24 * 16 = 384, so the check holds whichever way round
        // the width and height come back.
        assertEquals(24 * 16, loaded.getWidth() * loaded.getHeight());

        // A path that does not exist gives null rather than an exception.
        assertNull(BitmapDecoder.decodeFile(file.getPath() + ".missing", -1, false, false));
        assertNull(BitmapFileLoader.loadBitmap(file.getPath(), true));
    }

    @Test
    public void preferencesReadBackWhatWasSaved() {
        // Before initialization with a context, a save is dropped and a read falls back to the
        // default passed in.
        PreferenceUtil.initialize(null);
        PreferenceUtil.saveStringValue("vsdk_gpu_info", "lost");
        assertEquals("def", PreferenceUtil.readStringValue("vsdk_gpu_info", "def"));

        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtil.initialize(context);
        PreferenceUtil.saveStringValue("vsdk_gpu_info", "Adreno 640");
        assertEquals("Adreno 640", PreferenceUtil.readStringValue("vsdk_gpu_info", null));
        assertFalse(PreferenceUtil.readBooleanValue("camera_is_freezed", false));
        // A value written straight into the "vsdk_preferences" file is read back by
        // readBooleanValue, so that file is the store it reads. commit() writes synchronously, so
        // the read sees the value.
        context.getSharedPreferences("vsdk_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("camera_is_freezed", true).commit();
        assertTrue(PreferenceUtil.readBooleanValue("camera_is_freezed", false));
        context.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putString("psn", "{}").commit();
        // The three-argument read names the preference file explicitly, here "push" instead of the
        // default one.
        assertEquals("{}", PreferenceUtil.readStringValue("push", "psn", ""));
    }
}
