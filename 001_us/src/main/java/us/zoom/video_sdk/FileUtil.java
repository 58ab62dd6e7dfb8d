/*
 * Finds a local file path for a uri and gives the cache directory for temporary files.
 */
package us.zoom.video_sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

/** File paths for the engine. */
public class FileUtil {

    /** The file system path of a file: or content: uri, or null where it has none. */
    @Nullable
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // A file: uri already holds the path.
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Content uris are asked for the media store's DATA column. A provider without that
            // column, an empty cursor or any runtime error gives null.
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    public static String getTempPath(Context context) {
        // The app's cache directory, which the system may clear when storage runs low.
        return context.getCacheDir().getAbsolutePath();
    }
}
