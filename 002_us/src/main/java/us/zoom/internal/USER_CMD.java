/*
 * Defines named int codes for presenter, host, roster, video, audio, share and layout commands as
 * constants of an interface, so any class that implements or imports it can refer to them by name.
 * The values run from 0 through 88 without gaps or repeats, so they can serve as switch labels or
 * as indexes into an 89-entry table. Code that compares a received int against these names depends
 * on the exact numbers, so changing one changes which name a value matches.
 */
package us.zoom.internal;

/**
 * Interface fields are implicitly public, static and final, so the written modifiers add nothing;
 * being constant variables, the values are inlined into classes that use them, which see a new
 * number only after they are rebuilt.
 */
public interface USER_CMD {
    /**
     * Codes 0 through 28 name presenter, host, roster, video, audio, picture, bandwidth and
     * privilege changes, and none of them uses the CMD_USER_ prefix.
     */
    public static final int CMD_PRESENTER_CHANGED = 0;
    public static final int CMD_HOST_CHANGED = 1;
    public static final int CMD_ROSTER_CHANGE = 2;
    public static final int CMD_KB_ROSTER_CHANGE = 3;
    public static final int CMD_VIDEO_JOIN = 4;
    public static final int CMD_VIDEO_STATUS = 5;
    public static final int CMD_VIDEO_LEFT = 6;
    public static final int CMD_ACTIVE_VIDEO_FOR_DECK = 7;
    public static final int CMD_ACTIVE_VIDEO_FOR2NDSCREEN = 8;
    public static final int CMD_MYVIDEO_STATUS = 9;
    public static final int CMD_AUDIO_STATUS = 10;
    public static final int CMD_ACTIVE_VIDEO = 11;
    public static final int CMD_FREEWAY_INDEX_VIDEO_CHANGED = 12;
    public static final int CMD_ACTIVE_AUDIO = 13;
    public static final int CMD_VOICE_LEVEL = 14;
    /**
     * CMD_PIC_HIT_CACHE and CMD_PIC_READY have counterparts with the CMD_BO_BACK_CONF_USER_ prefix
     * at 87 and 88, so a switch that handles one pair needs separate labels for the other.
     */
    public static final int CMD_PIC_HIT_CACHE = 15;
    public static final int CMD_PIC_READY = 16;
    public static final int CMD_VIDEO_QUALITY_CHANGED = 17;
    public static final int CMD_VIDEO_DATASIZECHANGED = 18;
    public static final int CMD_TALKING_VIDEO = 19;
    public static final int CMD_NETWORKBW_CHANGED = 20;
    public static final int CMD_RECORD_PRIVILEGE_CHANGED = 21;
    public static final int CMD_PIN_MULTIPLE_VIDEO_PRIVILEGE_CHANGED = 22;
    public static final int CMD_AUDIO_TYPE_CHANGED = 23;
    public static final int CMD_SOUND_SETTING_CHANGE = 24;
    public static final int CMD_VIDEO_MUTEBYHOST = 25;
    public static final int CMD_VIDEO_REQUEST_UNMUTE_BYHOST = 26;
    public static final int CMD_BO_MODERATOR_CHANGED = 27;
    public static final int CMD_CC_PRIVILEGE_CHANGED = 28;
    public static final int CMD_USER_PUTONHOLD_UPON_ENTRY = 29;
    public static final int CMD_USER_ALLOW_VIEWONLY_TALK = 30;
    public static final int CMD_USER_DISALLOW_VIEWONLY_TALK = 31;
    public static final int CMD_USER_EXPEL = 32;
    public static final int CMD_MASTER_USER_EXPEL = 33;
    public static final int CMD_USER_PASSHOST = 34;
    /**
     * Opposing pairs sit on adjacent values with the allow form first: 30/31, 35/36, 37/38 and
     * 39/40, and raising and lowering a hand follow the same layout at 41/42.
     */
    public static final int CMD_USER_ALLOW_RECORD = 35;
    public static final int CMD_USER_DISALLOW_RECORD = 36;
    public static final int CMD_USER_ALLOW_PIN_MULTIPLE_VIDEO = 37;
    public static final int CMD_USER_DISALLOW_PIN_MULTIPLE_VIDEO = 38;
    public static final int CMD_USER_ALLOW_EDIT_CC = 39;
    public static final int CMD_USER_DISALLOW_EDIT_CC = 40;
    public static final int CMD_USER_RAISE_HAND = 41;
    public static final int CMD_USER_LOWER_HAND = 42;
    public static final int CMD_USER_LOWR_ALLHANDS = 43;
    public static final int CMD_USER_CLEAR_ALLFEEDBACKS = 44;
    public static final int CMD_USER_FEEDBACK_CHANGED = 45;
    public static final int CMD_USER_NAME_CHANGED = 46;
    public static final int CMD_USER_ENTER_SILENTMODE = 47;
    public static final int CMD_USER_LEAVE_SILENTMODE = 48;
    public static final int CMD_MASTER_USER_LEAVE_SILENTMODE = 49;
    public static final int CMD_USER_ASSIGNCOHOST = 50;
    public static final int CMD_USER_REVOKECOHOST = 51;
    public static final int CMD_USER_GUEST_STATUS_CHANGED = 52;
    /**
     * Mute and unmute for one user (53, 54) and for all (55, 56) are adjacent, while the video
     * mute codes are spread over 25, 26 and 73 to 76.
     */
    public static final int CMD_AUDIO_MUTE = 53;
    public static final int CMD_AUDIO_UNMUTE = 54;
    public static final int CMD_AUDIO_MUTEALL = 55;
    public static final int CMD_AUDIO_UNMUTEALL = 56;
    public static final int CMD_AUDIO_HOST_ASK_UNMUTE = 57;
    public static final int CMD_DRAG_LAYOUT_UPDATE = 58;
    public static final int CMD_GROUP_LAYOUT_UPDATE = 59;
    public static final int CMD_AUDIO_UNENCYPTED_STATUS_CHANGED = 60;
    public static final int CMD_VIDEO_UNENCYPTED_STATUS_CHANGED = 61;
    public static final int CMD_SHARE_UNENCYPTED_STATUS_CHANGED = 62;
    /**
     * The CMD_SHARE_ prefix covers 62 through 72, where 62 also belongs to the
     * CMD_*_UNENCYPTED_STATUS_CHANGED group for audio, video and share at 60 to 62.
     */
    public static final int CMD_SHARE_ACTIVEUSER = 63;
    public static final int CMD_SHARE_USERRECEIVINGSTATUS = 64;
    public static final int CMD_SHARE_USERSENDINGSTATUS = 65;
    public static final int CMD_SHARE_DATASIZECHANGED = 66;
    public static final int CMD_SHARE_CAN_REMOTE_CONTROL = 67;
    public static final int CMD_SHARE_START_REMOTE_CONTROL = 68;
    public static final int CMD_SHARE_REQUEST_REMOTE_CONTROL = 69;
    public static final int CMD_SHARE_DECLINE_REMOTE_CONTROL = 70;
    public static final int CMD_SHARE_EXTERNAL_PLUGIN_CHANGED = 71;
    public static final int CMD_SHARE_READYFORSENDSHARE = 72;
    public static final int CMD_VIDEO_HOST_MUTEATTENDEE = 73;
    public static final int CMD_VIDEO_HOST_UNMUTEATTENDEE = 74;
    public static final int CMD_VIDEO_HOST_MUTE_ALL = 75;
    public static final int CMD_VIDEO_PARTICIPANT_UNMUTE_LATE = 76;
    public static final int CMD_VIDEO_INCONTROL_CAMERA_TYPE_CHANGED = 77;
    public static final int CMD_REMOTE_CONTROL_BEFORE_PLAYBACK = 78;
    public static final int CMD_REMOTE_CONTROL_AFTER_PLAYBACK = 79;
    public static final int CMD_VIDEO_FECC_UPDATE = 80;
    public static final int CMD_USER_OPEN_DIAL_PAD = 81;
    public static final int CMD_AUDIO_CONNECT_STATUS_CHANGE = 82;
    public static final int CMD_USER_AUDIO_LOG_STATUS_CHANGED = 83;
    public static final int CMD_VIDEO_LAYOUT_UPDATE = 84;
    public static final int CMD_FLOAT_LAYOUT_UPDATE = 85;
    public static final int CMD_SKIN_TONE_UPDATE = 86;
    public static final int CMD_BO_BACK_CONF_USER_PIC_HIT_CACHE = 87;
    /**
     * 88 is the highest value, so a new code can take 89 without matching any existing name.
     */
    public static final int CMD_BO_BACK_CONF_USER_PIC_READY = 88;
}
