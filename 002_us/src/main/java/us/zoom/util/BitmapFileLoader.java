package us.zoom.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import java.io.File;

import us.zoom.video_sdk.LogUtil;
import us.zoom.video_sdk.StringUtil;

public class BitmapFileLoader {
	private static final String TAG = "b";

	/**
	 * Return null if fail.
	 * Otherwise, return a Bitmap
	 */
	public static Bitmap loadBitmap(String fileName) {
		return loadBitmap(fileName, false);
	}

	/**
	 * Return null if fail.
	 * Otherwise, return a Bitmap
	 */
	public static Bitmap loadBitmap(String fileName, Config bitmapConfig) {
		return loadBitmap(fileName, -1, false, false, bitmapConfig);
	}

	/**
	 * Return null if fail.
	 * Otherwise, return a Bitmap
	 */
	public static Bitmap loadBitmap(String fileName, int targetSize) {
		return loadBitmap(fileName, targetSize, false);
	}

	/**
	 * Return null if fail.
	 * Otherwise, return a Bitmap
	 */
	public static Bitmap loadBitmap(String fileName, boolean fromMemCacheOnly) {
		return loadBitmap(fileName, -1, fromMemCacheOnly);
	}

	/**
	 * Return null if fail.
	 * Otherwise, return a Bitmap
	 */
	public static Bitmap loadBitmap(String fileName, int targetSize, boolean fromMemCacheOnly) {
		return loadBitmap(fileName, targetSize, true, fromMemCacheOnly);
	}

	/**
	 * Return null if fail.
	 * Otherwise, return a Bitmap
	 */
	public static Bitmap loadBitmap(String fileName, int targetSize, boolean useMemCache, boolean fromMemCacheOnly) {
		// Callers that give no config get ARGB_8888; a null config leaves the decoder's default.
		return loadBitmap(fileName, targetSize, useMemCache, fromMemCacheOnly, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Return null if fail.
	 * Otherwise, return a Bitmap.
	 * The file is only decoded when targetSize is 0 or less.
	 */
	public static Bitmap loadBitmap(String fileName, int targetSize, boolean useMemCache, boolean fromMemCacheOnly, Config bitmapConfig) {
		if (StringUtil.isEmptyOrNull(fileName)) {
			return null;
		}

		final File file = new File(fileName);
		if (!file.exists()) {
			return null;
		}

		// The modification time is passed along with the file name to both cache calls.
		final long lastModifiedTime = file.lastModified();
		Bitmap bitmap = null;
		if (useMemCache) {
			bitmap = getFromMemCache(fileName, null, lastModifiedTime);
		}

		if (bitmap == null) {
			// With useMemCache and fromMemCacheOnly both set, a cache miss returns null without
			// reading the file.
			if (!useMemCache || !fromMemCacheOnly) {
				if (targetSize <= 0) {
					final Options o = new Options();
					o.inSampleSize = 1;
					if(bitmapConfig != null)
					    o.inPreferredConfig = bitmapConfig;

					try {
						// Retry with a larger sample size on each out-of-memory failure
						while (true) {
							try {
								bitmap = BitmapFactory.decodeFile(fileName, o);
								break;
							} catch (OutOfMemoryError e) {
								LogUtil.warn(TAG, "out of memory on decodeStream. Reduce size. o.inSampleSize=%d", o.inSampleSize);
								++o.inSampleSize;
								if (o.inSampleSize > 32) {
									LogUtil.warn(TAG, "giveup loading this bitmap for target size is too small");
									return null;
								}
							}
						}
					} catch (Exception e) {
						LogUtil.error(TAG, "decodeFile, cannot decode file: %s, %s", fileName, e.toString());
						return null;
					}
				}

				// decodeFile can return null for an unreadable image, and null is never put in the
				// cache.
				if (bitmap != null) {
					if (useMemCache) {
						putIntoMemCache(fileName, null, bitmap, lastModifiedTime);
					}
				}
			}
		}

		return bitmap;
	}

	/**
	 * Memory cache is not implemented; does nothing.
	 */
	public static void putIntoMemCache(final String fileName, final String customizedKey, Bitmap bitmap, final long lastModifiedTime) {
	}

	/**
	 * Memory cache is not implemented; always returns null.
	 */
	public static Bitmap getFromMemCache(final String fileName, final String customizedKey, final long lastModifiedTime) {
        return null;
	}
}
