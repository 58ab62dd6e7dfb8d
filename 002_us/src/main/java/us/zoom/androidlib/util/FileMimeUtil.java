package us.zoom.androidlib.util;

import android.content.Intent;

import us.zoom.video_sdk.FileMimeTypes;

/**
 * The older name of FileMimeTypes: its lookups go to that class's table; the type codes and intent
 * extra keys stay here.
 */
public class FileMimeUtil {
    private static final String MEETING_INVITE_ACTION_SUFFIX = ".intent.action.MeetingInvite";
    private static final String GOOGLE_SERVICES_PACKAGE = "com.google.android.gsf";
    public static final int MAX_NAME_LENGTH = 15;
    private static final String TAG = FileMimeUtil.class.getSimpleName();
    /**
     * TYPE_NONE never appears in the table, so table lookups never produce it; every row carries
     * one of TYPE_OTHER through TYPE_CALENDAR.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_HTML = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_DOCUMENT = 4;
    public static final int TYPE_VIDEO = 5;
    public static final int TYPE_AUDIO = 6;
    public static final int TYPE_ARCHIVE = 7;
    public static final int TYPE_CALENDAR = 8;

    public static final int LIMIT_ITEMS = 100;

    public final static String MIME_PNG = "image/png";
    public final static String MIME_GIF = "image/gif";
    public final static String MIME_JPEG = "image/jpeg";
    public final static String MIME_UNKNOWN = "unknow";
    public static String EXTRA_SUBJECT_KEY = Intent.EXTRA_SUBJECT;
    public static String EXTRA_TEXT_KEY = Intent.EXTRA_TEXT;
    public static String MEETING_ID_KEY = "meetingId";
    public static String MEETING_PASSWORD_KEY = "meetingPassword";
    public static String MEETING_RAW_PASSWORD_KEY = "meetingRawPassword";
    public static String MEETING_TOPIC_KEY = "meetingTopic";
    public static String MEETING_IS_REPEAT_KEY = "meetingIsRepeat";
    public static String MEETING_DATE_KEY = "meetingDate";
    public static String MEETING_TIME_KEY = "meetingTime";
    /**
     * Reports whether the name ends with any extension in the table. Null or empty input gives
     * false.
     */
    public static boolean hasKnownExtension(String name) {
        return FileMimeTypes.isKnownFileExtension(name);
    }

    /**
     * Returns the extension, with its leading dot, of the first table row whose MIME type equals
     * the argument. Null, empty, folder and unlisted types all give "" rather than null, so
     * callers can append the result without a check.
     */
    public static String getExtensionForMimeType(String mimeType) {
        return FileMimeTypes.getExtensionForMimeType(mimeType);
    }

}
