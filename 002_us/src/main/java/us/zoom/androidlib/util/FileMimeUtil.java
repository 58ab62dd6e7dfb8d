/*
 * Maps between file names, file extensions and MIME types using one static table whose rows hold
 * an extension with its leading dot, a MIME type, a file category code and an extra flag. The
 * public lookups only read that table. hasKnownExtension matches a name's ending against the first
 * column, and getExtensionForMimeType searches the second column and returns the first column. The
 * class also publishes category codes, a few MIME strings and the string keys used to carry
 * meeting details.
 */
package us.zoom.androidlib.util;

import android.content.Intent;

/**
 * Holds only static members, so callers use it without creating an instance.
 */
public class FileMimeUtil {
    private static final String MEETING_INVITE_ACTION_SUFFIX = ".intent.action.MeetingInvite";
    private static final String GOOGLE_SERVICES_PACKAGE = "com.google.android.gsf";
    /**
     * A public limit on name length; none of the methods here read it.
     */
    public static final int MAX_NAME_LENGTH = 15;
    private static final String TAG = FileMimeUtil.class.getSimpleName();
    /**
     * TYPE_NONE is the only category code that appears in no table row, so a row lookup can never
     * produce it.
     */
    public static final int TYPE_NONE = -1;
    /**
     * In the table, TYPE_OTHER is used only by the ".apk" row.
     */
    public static final int TYPE_OTHER = 0;
    /**
     * The codes from TYPE_TEXT to TYPE_CALENDAR go in the third column of each table row and group
     * extensions by kind. For example, ".htm" and ".html" map to TYPE_HTML rather than TYPE_TEXT.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_HTML = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_DOCUMENT = 4;
    public static final int TYPE_VIDEO = 5;
    public static final int TYPE_AUDIO = 6;
    public static final int TYPE_ARCHIVE = 7;
    public static final int TYPE_CALENDAR = 8;

    /**
     * A public item count that the methods here do not use.
     */
    public static final int LIMIT_ITEMS = 100;

    /**
     * These three constants hold the same strings as the table's ".png", ".gif" and ".jpeg"/".jpg"
     * rows, so a comparison against either source gives the same answer.
     */
    public final static String MIME_PNG = "image/png";
    public final static String MIME_GIF = "image/gif";
    public final static String MIME_JPEG = "image/jpeg";
    public final static String MIME_UNKNOWN = "unknow";
    /**
     * These two keys start out equal to the platform's subject and text intent extras. They are
     * not final, so anything that reads them gets whatever value was last assigned.
     */
    public static String EXTRA_SUBJECT_KEY = Intent.EXTRA_SUBJECT;
    public static String EXTRA_TEXT_KEY = Intent.EXTRA_TEXT;
    /**
     * The meeting keys are plain strings with no matching table rows. Code that puts a meeting
     * detail into a bundle or intent must use the same key as the code that reads it back.
     */
    public static String MEETING_ID_KEY = "meetingId";
    public static String MEETING_PASSWORD_KEY = "meetingPassword";
    public static String MEETING_RAW_PASSWORD_KEY = "meetingRawPassword";
    public static String MEETING_TOPIC_KEY = "meetingTopic";
    public static String MEETING_IS_REPEAT_KEY = "meetingIsRepeat";
    public static String MEETING_DATE_KEY = "meetingDate";
    public static String MEETING_TIME_KEY = "meetingTime";
    /**
     * getExtensionForMimeType checks this folder type first and returns "" for it, so a folder is
     * never given a file extension.
     */
    private static final String MIME_GOOGLE_FOLDER = "application/vnd.google-apps.folder";

    // extension, mime type, file type, extra flag
    private static final Object[][] MIME_TABLE = {
            // Android
            {".apk",            "application/vnd.android.package-archive"                                   ,   TYPE_OTHER, 0},
            //text
            {".c",              "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".conf",           "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".cpp",            "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".cxx",            "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".php",            "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".perl",           "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".py",             "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".vbs",            "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".h",              "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".java",           "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".s",              "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".S",              "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".log",            "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".prop",           "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".rc",             "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".xml",            "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".sh",             "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".bat",            "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".cmd",            "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".txt",            "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".js",             "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".lrc",            "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".ini",            "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".inf",            "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".properties",     "text/plain"                                                                ,   TYPE_TEXT, 0},
            {".htm",            "text/html"                                                                 ,   TYPE_HTML, 0},
            {".html",           "text/html"                                                                 ,   TYPE_HTML, 0},
            {".ics",            "text/calendar"                                                             ,   TYPE_CALENDAR, 0},
            //picture
            {".bmp",            "image/bmp"                                                                  ,   TYPE_IMAGE, 0},
            {".gif",            "image/gif"                                                                  ,   TYPE_IMAGE, 0},
            {".jpeg",           "image/jpeg"                                                                 ,   TYPE_IMAGE, 0},
            {".jpg",            "image/jpeg"                                                                 ,   TYPE_IMAGE, 0},
            {".png",            "image/png"                                                                  ,   TYPE_IMAGE, 0},
            //video
            {".3gp",            "video/3gpp"                                                                ,   TYPE_VIDEO, 0},
            {".asf",            "video/x-ms-asf"                                                             ,   TYPE_VIDEO, 0},
            {".avi",            "video/x-msvideo"                                                           ,   TYPE_VIDEO, 0},
            {".m4u",            "video/vnd.mpegurl"                                                         ,   TYPE_VIDEO, 0},
            {".m4v",            "video/x-m4v"                                                               ,   TYPE_VIDEO, 0},
            {".mov",            "video/quicktime"                                                            ,   TYPE_VIDEO, 0},
            {".mp4",            "video/mp4"                                                                  ,   TYPE_VIDEO, 0},
            {".mpe",            "video/mpeg"                                                                 ,   TYPE_VIDEO, 0},
            {".mpeg",           "video/mpeg"                                                                 ,   TYPE_VIDEO, 0},
            {".mpg",            "video/mpeg"                                                                 ,   TYPE_VIDEO, 0},
            {".mpg4",           "video/mp4"                                                                  ,   TYPE_VIDEO, 0},
            {".wmv",            "video/x-ms-wmv"                                                             ,   TYPE_VIDEO, 0},
            {".rmvb",             "video/x-pn-realaudio"                                                      ,   TYPE_VIDEO, 0},
            //audio
            {".m3u",            "audio/x-mpegurl"                                                                  ,   TYPE_AUDIO, 0},
            {".m4a",            "audio/mp4a-latm"                                                                  ,   TYPE_AUDIO, 0},
            {".m4b",            "audio/mp4a-latm"                                                                  ,   TYPE_AUDIO, 0},
            {".m4p",            "audio/mp4a-latm"                                                                  ,   TYPE_AUDIO, 0},
            {".mp2",            "audio/x-mpeg"                                                                   ,   TYPE_AUDIO, 0},
            {".mp3",            "audio/x-mpeg"                                                                   ,   TYPE_AUDIO, 0},
            {".mpga",           "audio/mpeg"                                                                   ,   TYPE_AUDIO, 0},
            {".ogg",            "audio/ogg"                                                                        ,   TYPE_AUDIO, 0},
            {".wav",            "audio/x-wav"                                                                      ,   TYPE_AUDIO, 0},
            {".wma",            "audio/x-ms-wma"                                                                   ,   TYPE_AUDIO, 0},
            //office
            {".doc",            "application/msword"                                                        ,   TYPE_DOCUMENT, 0},
            {".docx",           "application/vnd.openxmlformats-officedocument.wordprocessingml.document",   TYPE_DOCUMENT, 0},
            {".xls",            "application/vnd.ms-excel"                                                  ,   TYPE_DOCUMENT, 0},
            {".xlsx",           "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"        ,   TYPE_DOCUMENT, 0},
            {".msg",            "application/vnd.ms-outlook"                                                ,   TYPE_DOCUMENT, 0},
            {".pdf",            "application/pdf"                                                           ,   TYPE_DOCUMENT, 0},
            {".pps",            "application/vnd.ms-powerpoint"                                             ,   TYPE_DOCUMENT, 0},
            {".ppt",            "application/vnd.ms-powerpoint"                                             ,   TYPE_DOCUMENT, 0},
            {".pptx",           "application/vnd.openxmlformats-officedocument.presentationml.presentation" ,   TYPE_DOCUMENT, 0},
            {".rtf",            "application/rtf"                                                           ,   TYPE_DOCUMENT, 0},
            {".wps",            "application/vnd.ms-works"                                                  ,   TYPE_DOCUMENT, 0},
            {".epub",            "application/epub+zip"                                                  , TYPE_DOCUMENT, 0},

            //compression
            {".gtar",           "application/x-gtar"                                                        ,   TYPE_ARCHIVE, 0},
            {".gz",             "application/x-gzip"                                                        ,   TYPE_ARCHIVE, 0},
            {".jar",            "application/java-archive"                                                  ,   TYPE_ARCHIVE, 0},
            {".tar",            "application/x-tar"                                                         ,   TYPE_ARCHIVE, 0},
            {".tgz",             "application/x-compressed"                                                  ,   TYPE_ARCHIVE, 0},
            {".z",              "application/x-compress"                                                    ,   TYPE_ARCHIVE, 0},
            {".zip",            "application/x-zip-compressed"                                              ,   TYPE_ARCHIVE, 0},
            {".rar",            "application/x-rar-compressed"                                              ,   TYPE_ARCHIVE, 0},

    };

    /**
     * Returns true when the lowercased name ends with any extension in the table, and false for
     * null or empty input. For example, "Report.PDF" becomes "report.pdf" and matches ".pdf".
     * "notes.tar.gz" matches ".gz", so only the last suffix counts.
     */
    public static boolean hasKnownExtension(String name) {
        if (us.zoom.video_sdk.StringUtil.isEmptyOrNull(name)) {
            return false;
        }

        // Walks the rows in table order and stops at the first match. The result is only true or
        // false, so the order does not change the outcome.
        for (Object[] check : MIME_TABLE) {
            final String extension = (String) check[0];

            // The name is lowercased but the table entry is not, so a match needs the extension in
            // the table to be written in lowercase.
            if (name.toLowerCase().endsWith(extension)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reverse lookup from a MIME type to an extension. It returns "" for null, empty, folder or
     * unlisted types. Several extensions share one MIME type, and the first row in table order
     * wins. For example, "image/jpeg" gives ".jpeg" rather than ".jpg", "text/plain" gives ".c",
     * and "video/mpeg" gives ".mpe".
     */
    public static String getExtensionForMimeType(String mimeType) {
        if (us.zoom.video_sdk.StringUtil.isEmptyOrNull(mimeType)) {
            return "";
        }

        // Checked before the table scan so that the folder type always gives an empty extension.
        if (MIME_GOOGLE_FOLDER.equals(mimeType)) {
            return "";
        }

        for (Object[] check : MIME_TABLE) {
            final String target = (String) check[1];
            // The cast needs the third column of every row scanned to hold an Integer. A row with
            // any other value there would throw ClassCastException before its MIME type is
            // compared.
            int attachmentType = (Integer) check[2];
            // The method returns on the first match, so later rows with the same MIME type are
            // never reached.
            if (us.zoom.video_sdk.StringUtil.isSame(target, mimeType)) {
                return (String) check[0];
            }

        }

        // An empty string, not null, means no match, so callers can append the result to a name
        // without a null check.
        return "";
    }

    /**
     * Returns the part of the name from its last dot onward, or null when the name is null, empty
     * or has no dot. This differs from getExtensionForMimeType, which returns "" when it finds
     * nothing.
     */
    private static String getFileExtension(String filename) {
        if (us.zoom.video_sdk.StringUtil.isEmptyOrNull(filename)) {
            return null;
        }
        // The last dot is used so that multi-part names give only the final suffix. For example,
        // "a.tar.gz" has its last dot at index 5, which gives ".gz". No path separator is checked,
        // so "dir.v2/file" gives ".v2/file".
        int dotPos = filename.lastIndexOf('.');
        if (dotPos < 0) {
            return null;
        }
        // The substring keeps the dot, so the result has the same form as the first column of the
        // table. A hidden-file name such as ".bashrc" has its dot at index 0 and comes back whole.
        return filename.substring(dotPos);
    }

}
