/*
 * Decodes an image file into a Bitmap, returning null for an empty name, a missing file or content
 * that cannot be decoded. The public decodeFile fixes ARGB_8888 and delegates to
 * decodeFileInternal, which every private wrapper also reaches. After an OutOfMemoryError it
 * retries at a smaller sample size and gives up past 32.
 */
package us.zoom.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import java.io.File;

import us.zoom.video_sdk.LogUtil;
import us.zoom.video_sdk.StringUtil;

public class BitmapDecoder {

    private static final String	logTag	= BitmapDecoder.class.getSimpleName();

    private static Bitmap decodeFileDefault(String filename) {
        return decodeFile(filename, -1, true, false);
    }

    private static Bitmap decodeFileWithConfig(String filename, Config config) {
        return decodeFileInternal(filename, -1, false, false, config);
    }

    private static Bitmap decodeFileSampled(String filename, int sampleSize) {
        return decodeFile(filename, sampleSize, true, false);
    }

    private static Bitmap decodeFileQuick(String filename) {
    	return decodeFile(filename, -1, true, false);
    }
    
    private static Bitmap decodeFileWithFlag(String filename, int sampleSize, boolean decodeFileFlag) {
    	return decodeFile(filename, sampleSize, true, decodeFileFlag);
	}
    
	/**
	 * Fixes ARGB_8888 as the preferred config, so only decodeFileWithConfig chooses another.
	 */
	public static Bitmap decodeFile(String filename, int sampleSize, boolean useCache, boolean decodeFileFlag) {
    	return decodeFileInternal(filename, sampleSize, useCache, decodeFileFlag, Config.ARGB_8888);
    }
	
    private static Bitmap decodeFileInternal(String filename, int sampleSize,
    		boolean useCache, boolean decodeFileFlag, Config inPreferredConfig) {
    	// Empty or null names return the null emptyBitmap() before any File is built.
    	if (StringUtil.isEmptyOrNull(filename)) {
    		return emptyBitmap();
    	}

        File file = new File(filename);

        if (!file.exists()) {
        	return emptyBitmap();
        }

        file.lastModified();
        Bitmap target = null;
        if (useCache) {
            target = null;
        }

    	if (useCache && decodeFileFlag) {
			return target;
		}
		
        if (sampleSize <= 0) {
        	// decode bitmap
    		Options o = new Options();
    		// Starting at 1 decodes at full resolution, one output pixel per source pixel.
    		o.inSampleSize = 1;
    		if (inPreferredConfig != null) {
    			o.inPreferredConfig = inPreferredConfig;
    		}
            
            // Each OutOfMemoryError raises inSampleSize by one, so steps 1 through 32 are tried. A
            // failure at 1 retries at 2, which halves width and height.
            while (true) {
                try {
                    // BitmapFactory returns null for undecodable data rather than throwing, so
                    // target may be null after the break.
                    target = BitmapFactory.decodeFile(filename, o);
                    break;
                } catch (OutOfMemoryError e) {
                	LogUtil.warn(logTag, "out of memory on decodeStream. Reduce size. o.inSampleSize=%d", o.inSampleSize);
                    ++o.inSampleSize;

                    // if sample size is too big (32 times), the target bitmap
                    // dimension is too small
                    if (o.inSampleSize > 32) {
                        LogUtil.warn(logTag, "giveup loading this bitmap for target size is too small");
                        return null;
                    }
                } catch (Exception e) {
                	// Any non-memory exception ends decoding with no smaller retry.
                	LogUtil.error(logTag, "decodeFile, cannot decode file: %s, %s", filename, e.toString());
                	return null;
                }
            }
        }

        return target;
    }

    private static Bitmap emptyBitmap() {
        return null;
    }

    private static void prepare() {
    }
}
