/*
 * Looks up file extensions and MIME types in one static table of rows, each pairing an extension
 * with a MIME string and a numeric type code. One method checks whether a path ends in any listed
 * extension. Another maps a MIME string back to the first matching extension, and a third cuts the
 * extension from a path at its last dot. The methods share only the static table and need no call
 * order. Alongside them sit constants for type codes, image MIME strings, intent extras and
 * meeting keys.
 */
package us.zoom.video_sdk;

public class FileMimeTypes {
    private static final String meetingInviteActionSuffix = ".intent.action.MeetingInvite";
    private static final String googleServicesFrameworkPackage = "com.google.android.gsf";
    public static final int fileTypeLimit = 15;
    private static final String logTag = "a";
    public static final int invalidTypeCode = -1;
    /**
     * The type codes match the third column of the table: for example the ".ics" row carries 8,
     * typeCalendar, and ".zip" carries 7, typeArchive. typeUnknown (0) and typeOther (100) appear
     * in no row.
     */
    public static final int typeUnknown = 0;
    public static final int typeText = 1;
    public static final int typeHtml = 2;
    public static final int typeImage = 3;
    public static final int typeDocument = 4;
    public static final int typeVideo = 5;
    public static final int typeAudio = 6;
    public static final int typeArchive = 7;
    public static final int typeCalendar = 8;
    public static final int typeOther = 100;
    public static final String mimeTypePng = "image/png";
    public static final String mimeTypeGif = "image/gif";
    public static final String mimeTypeJpeg = "image/jpeg";
    public static final String unknownMimeType = "unknow";
    /**
     * These key strings are public but not final, so any caller can reassign them at run time.
     */
    public static String extraSubject = "android.intent.extra.SUBJECT";
    public static String extraText = "android.intent.extra.TEXT";
    public static String meetingIdKey = "meetingId";
    public static String meetingPasswordKey = "meetingPassword";
    public static String meetingRawPasswordKey = "meetingRawPassword";
    public static String meetingTopicKey = "meetingTopic";
    public static String meetingIsRepeatKey = "meetingIsRepeat";
    public static String meetingDateKey = "meetingDate";
    public static String meetingTimeKey = "meetingTime";
    private static final String googleDriveFolderMimeType = "application/vnd.google-apps.folder";
    // Each row: extension, MIME type, file type code, extra value (always 0).
    private static final Object[][] mimeTable = { { ".c", "text/plain", 1, 0 }, { ".conf", "text/plain", 1, 0 }, { ".cpp", "text/plain", 1, 0 }, { ".cxx", "text/plain", 1, 0 }, { ".php", "text/plain", 1, 0 }, { ".perl", "text/plain", 1, 0 }, { ".py", "text/plain", 1, 0 }, { ".vbs", "text/plain", 1, 0 }, { ".h", "text/plain", 1, 0 }, { ".java", "text/plain", 1, 0 }, { ".s", "text/plain", 1, 0 }, { ".S", "text/plain", 1, 0 }, { ".log", "text/plain", 1, 0 }, { ".prop", "text/plain", 1, 0 }, { ".rc", "text/plain", 1, 0 }, { ".xml", "text/plain", 1, 0 }, { ".sh", "text/plain", 1, 0 }, { ".bat", "text/plain", 1, 0 }, { ".cmd", "text/plain", 1, 0 }, { ".txt", "text/plain", 1, 0 }, { ".js", "text/plain", 1, 0 }, { ".lrc", "text/plain", 1, 0 }, { ".ini", "text/plain", 1, 0 }, { ".inf", "text/plain", 1, 0 }, { ".properties", "text/plain", 1, 0 }, { ".htm", "text/html", 2, 0 }, { ".html", "text/html", 2, 0 }, { ".ics", "text/calendar", 8, 0 }, { ".bmp", "image/bmp", 3, 0 }, { ".gif", "image/gif", 3, 0 }, { ".jpeg", "image/jpeg", 3, 0 }, { ".jpg", "image/jpeg", 3, 0 }, { ".png", "image/png", 3, 0 }, { ".3gp", "video/3gpp", 5, 0 }, { ".asf", "video/x-ms-asf", 5, 0 }, { ".avi", "video/x-msvideo", 5, 0 }, { ".m4u", "video/vnd.mpegurl", 5, 0 }, { ".m4v", "video/x-m4v", 5, 0 }, { ".mov", "video/quicktime", 5, 0 }, { ".mp4", "video/mp4", 5, 0 }, { ".mpe", "video/mpeg", 5, 0 }, { ".mpeg", "video/mpeg", 5, 0 }, { ".mpg", "video/mpeg", 5, 0 }, { ".mpg4", "video/mp4", 5, 0 }, { ".wmv", "video/x-ms-wmv", 5, 0 }, { ".rmvb", "video/x-pn-realaudio", 5, 0 }, { ".m3u", "audio/x-mpegurl", 6, 0 }, { ".m4a", "audio/mp4a-latm", 6, 0 }, { ".m4b", "audio/mp4a-latm", 6, 0 }, { ".m4p", "audio/mp4a-latm", 6, 0 }, { ".mp2", "audio/x-mpeg", 6, 0 }, { ".mp3", "audio/x-mpeg", 6, 0 }, { ".mpga", "audio/mpeg", 6, 0 }, { ".ogg", "audio/ogg", 6, 0 }, { ".wav", "audio/x-wav", 6, 0 }, { ".wma", "audio/x-ms-wma", 6, 0 }, { ".doc", "application/msword", 4, 0 }, { ".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", 4, 0 }, { ".xls", "application/vnd.ms-excel", 4, 0 }, { ".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", 4, 0 }, { ".msg", "application/vnd.ms-outlook", 4, 0 }, { ".pdf", "application/pdf", 4, 0 }, { ".pps", "application/vnd.ms-powerpoint", 4, 0 }, { ".ppt", "application/vnd.ms-powerpoint", 4, 0 }, { ".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation", 4, 0 }, { ".rtf", "application/rtf", 4, 0 }, { ".wps", "application/vnd.ms-works", 4, 0 }, { ".epub", "application/epub+zip", 4, 0 }, { ".gtar", "application/x-gtar", 7, 0 }, { ".gz", "application/x-gzip", 7, 0 }, { ".jar", "application/java-archive", 7, 0 }, { ".tar", "application/x-tar", 7, 0 }, { ".tgz", "application/x-compressed", 7, 0 }, { ".z", "application/x-compress", 7, 0 }, { ".zip", "application/x-zip-compressed", 7, 0 }, { ".rar", "application/x-rar-compressed", 7, 0 } };

    /**
     * Returns false for an empty or null path; otherwise returns true as soon as any table
     * extension is a suffix of the lowercased path, and false when none is.
     */
    public static boolean isKnownFileExtension(String filePath) {
        if (StringUtil.isEmptyOrNull(filePath))
            return false;
        for (Object[] entry : mimeTable) {
            String ext = (String)entry[0];
            // The path is lowercased before each comparison, so "Report.PDF" becomes "report.pdf"
            // and matches ".pdf". Only the suffix is tested, so "notes.tar.gz" matches on the
            // ".gz" row.
            if (filePath.toLowerCase().endsWith(ext))
                return true;
        }
        return false;
    }

    /**
     * Returns the extension of the first row whose MIME string equals the argument. It returns an
     * empty string when the input is empty or null, is the Google Drive folder type, or matches no
     * row.
     */
    public static String getExtensionForMimeType(String mimType) {
        String result = "";
        if (StringUtil.isEmptyOrNull(mimType))
            return result;
        if ("application/vnd.google-apps.folder".equals(mimType))
            return result;
        for (Object[] entry : mimeTable) {
            String mimeT = (String)entry[1];
            int mimeClass = (Integer)entry[2];
            // Rows are scanned in table order and the loop stops at the first hit, so order
            // decides MIME types shared by several rows: "image/jpeg" gives ".jpeg" rather than
            // ".jpg", and "text/plain" gives ".c".
            if (StringUtil.isSame(mimeT, mimType)) {
                result = (String)entry[0];
                break;
            }
        }
        return result;
    }

    /**
     * Returns null for an empty or null path and for a path with no dot.
     */
    public static String getFileExtension(String filePath) {
        if (StringUtil.isEmptyOrNull(filePath))
            return null;
        int dotPos = filePath.lastIndexOf('.');
        if (dotPos < 0)
            return null;
        // The result keeps the dot and takes only the text after the last dot: "archive.tar.gz"
        // yields ".gz" and "name." yields ".".
        return filePath.substring(dotPos);
    }
}
