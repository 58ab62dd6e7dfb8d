/*
 * Declares the integer error codes as constants, grouped into numeric bands by area. The bands are
 * general codes (0–11), auth, session join, session, audio, video, live stream, phone, raw data,
 * share and related codes, and file transfer. Nothing here maps codes to text or checks them; the
 * interface only names values. Because interface fields are implicitly public static final, any
 * class can read them as IZoomVideoSDKErrors.Name or use them unqualified by implementing the
 * interface.
 */
package us.zoom.internal;

/**
 * The interface declares no methods, only constants, and every value in it is distinct.
 */
public interface IZoomVideoSDKErrors
{
    /**
     * Success is 0, and every other constant here is positive, from 1 up to 7502.
     */
    public final int ZoomVideoSDKErrors_Success = 0;
    public final int ZoomVideoSDKErrors_Wrong_Usage = 1;
    public final int ZoomVideoSDKErrors_Internal_Error = 2;
    public final int ZoomVideoSDKErrors_Uninitialize = 3;
    public final int ZoomVideoSDKErrors_Memory_Error = 4;
    public final int ZoomVideoSDKErrors_Load_Module_Error = 5;
    public final int ZoomVideoSDKErrors_UnLoad_Module_Error = 6;
    public final int ZoomVideoSDKErrors_Invalid_Parameter = 7;
    public final int ZoomVideoSDKErrors_Call_Too_Frequently = 8;
    public final int ZoomVideoSDKErrors_No_Impl = 9;
    public final int ZoomVideoSDKErrors_Dont_Support_Feature = 10;
    /**
     * Unknown = 11 ends the general band. The next code is 1001, so the values 12 to 1000 name
     * nothing here.
     */
    public final int ZoomVideoSDKErrors_Unknown = 11;

    //Auth
    public final int ZoomVideoSDKErrors_Auth_Error = 1001;
    /**
     * The auth band runs from 1001, the general auth error, through 1005 with finer cases,
     * contiguous.
     */
    public final int ZoomVideoSDKErrors_Auth_Empty_Key_or_Secret = 1002;
    public final int ZoomVideoSDKErrors_Auth_Wrong_Key_or_Secret = 1003;
    public final int ZoomVideoSDKErrors_Auth_DoesNot_Support_SDK = 1004;
    public final int ZoomVideoSDKErrors_Auth_Disable_SDK = 1005;

    //JoinSession Token
    public final int ZoomVideoSDKErrors_JoinSession_NoSessionName = 1500;
    /**
     * The join band runs from 1500 to 1510 with no gaps, eleven codes in all.
     */
    public final int ZoomVideoSDKErrors_JoinSession_NoSessionToken = 1501;
    public final int ZoomVideoSDKErrors_JoinSession_NoUserName = 1502;
    public final int ZoomVideoSDKErrors_JoinSession_Invalid_SessionName = 1503;
    public final int ZoomVideoSDKErrors_JoinSession_Invalid_Password = 1504;
    public final int ZoomVideoSDKErrors_JoinSession_Invalid_SessionToken = 1505;
    public final int ZoomVideoSDKErrors_JoinSession_SessionName_TooLong = 1506;
    public final int ZoomVideoSDKErrors_JoinSession_Token_MismatchedSessionName = 1507;
    public final int ZoomVideoSDKErrors_JoinSession_Token_NoSessionName = 1508;
    public final int ZoomVideoSDKErrors_JoinSession_Token_RoleType_EmptyOrWrong = 1509;
    public final int ZoomVideoSDKErrors_JoinSession_Token_UserIdentity_TooLong = 1510;

    //Session
    public final int ZoomVideoSDKErrors_SessionModule_Not_Found = 2001;
    /**
     * The session band runs from 2001 to 2014. Session_Invalid_Param (2013) is a different value
     * from the general Invalid_Parameter (7), so a check must name the constant it expects.
     */
    public final int ZoomVideoSDKErrors_SessionService_Invalid = 2002;
    public final int ZoomVideoSDKErrors_Session_Join_Failed = 2003;
    public final int ZoomVideoSDKErrors_Session_No_Rights = 2004;
    public final int ZoomVideoSDKErrors_Session_Already_In_Progress = 2005;
    public final int ZoomVideoSDKErrors_Session_Dont_Support_SessionType = 2006;
    public final int ZoomVideoSDKErrors_Session_Reconnecting = 2007;
    public final int ZoomVideoSDKErrors_Session_Disconnecting = 2008;
    public final int ZoomVideoSDKErrors_Session_Not_Started = 2009;
    public final int ZoomVideoSDKErrors_Session_Need_Password = 2010;
    public final int ZoomVideoSDKErrors_Session_Password_Wrong = 2011;
    public final int ZoomVideoSDKErrors_Session_Remote_DB_Error = 2012;
    public final int ZoomVideoSDKErrors_Session_Invalid_Param = 2013;
    public final int ZoomVideoSDKErrors_Session_Client_Incompatible = 2014;

    /**
     * Audio starts its band with a general error at 3000, followed by finer cases at 3001 and
     * 3002. Video follows the same pattern at 4000 and 4001.
     */
    public final int ZoomVideoSDKErrors_Session_Audio_Error = 3000;
    public final int ZoomVideoSDKErrors_Session_Audio_No_Microphone = 3001;
    public final int ZoomVideoSDKErrors_Session_Audio_No_Speaker = 3002;

    public final int ZoomVideoSDKErrors_Session_Video_Error = 4000;
    public final int ZoomVideoSDKErrors_Session_Video_Device_Error = 4001;
    /**
     * Live stream and phone each have a single code, 5000 and 5500.
     */
    public final int ZoomVideoSDKErrors_Session_Live_Stream_Error = 5000;
    public final int ZoomVideoSDKErrors_Session_Phone_Error = 5500;

    /**
     * The raw data band is contiguous from 6001 to 6022, twenty-two codes covering video, share,
     * audio, device and send-rate cases.
     */
    public final int ZoomVideoSDKErrors_RAWDATA_MALLOC_FAILED = 6001;
    public final int ZoomVideoSDKErrors_RAWDATA_NOT_IN_Session = 6002;
    public final int ZoomVideoSDKErrors_RAWDATA_NO_LICENSE = 6003;
    public final int ZoomVideoSDKErrors_RAWDATA_VIDEO_MODULE_NOT_READY = 6004;
    public final int ZoomVideoSDKErrors_RAWDATA_VIDEO_MODULE_ERROR = 6005;
    public final int ZoomVideoSDKErrors_RAWDATA_VIDEO_DEVICE_ERROR = 6006;
    public final int ZoomVideoSDKErrors_RAWDATA_NO_VIDEO_DATA = 6007;
    public final int ZoomVideoSDKErrors_RAWDATA_SHARE_MODULE_NOT_READY = 6008;
    public final int ZoomVideoSDKErrors_RAWDATA_SHARE_MODULE_ERROR = 6009;
    public final int ZoomVideoSDKErrors_RAWDATA_NO_SHARE_DATA = 6010;
    public final int ZoomVideoSDKErrors_RAWDATA_AUDIO_MODULE_NOT_READY = 6011;
    public final int ZoomVideoSDKErrors_RAWDATA_AUDIO_MODULE_ERROR = 6012;
    public final int ZoomVideoSDKErrors_RAWDATA_NO_AUDIO_DATA = 6013;
    public final int ZoomVideoSDKErrors_RAWDATA_PREPROCESS_RAWDATA_ERROR = 6014;
    public final int ZoomVideoSDKErrors_RAWDATA_NO_DEVICE_RUNNING = 6015;
    public final int ZoomVideoSDKErrors_RAWDATA_INIT_DEVICE = 6016;
    public final int ZoomVideoSDKErrors_RAWDATA_VIRTUAL_DEVICE = 6017;
    public final int ZoomVideoSDKErrors_RAWDATA_CANNOT_CHANGE_VIRTUAL_DEVICE_IN_PREVIEW = 6018;
    public final int ZoomVideoSDKErrors_RAWDATA_INTERNAL_ERROR = 6019;
    public final int ZoomVideoSDKErrors_RAWDATA_SEND_TOO_MUCH_DATA_IN_SINGLE_TIME = 6020;
    public final int ZoomVideoSDKErrors_RAWDATA_SEND_TOO_FREQUENTLY = 6021;
    public final int ZoomVideoSDKErrors_RAWDATA_VIRTUAL_MIC_IS_TERMINATE = 6022;

    /**
     * The 7001–7009 band mixes share codes with multi-stream, privilege, recording and virtual
     * background codes; they share a band only by value.
     */
    public final int ZoomVideoSDKErrors_Session_Share_Error = 7001;
    public final int ZoomVideoSDKErrors_Session_Share_Module_Not_Ready = 7002;
    public final int ZoomVideoSDKErrors_Session_Share_You_Are_Not_Sharing = 7003;
    public final int ZoomVideoSDKErrors_Session_Share_Type_Is_Not_Support = 7004;
    public final int ZoomVideoSDKErrors_Session_Share_Internal_Error = 7005;
    public final int ZoomVideoSDKErrors_Dont_Support_Multi_Stream_Video_User  = 7006;
    public final int ZoomVideoSDKErrors_Fail_Assign_User_Privilege = 7007;
    public final int ZoomVideoSDKErrors_No_Recording_In_Process = 7008;
    public final int ZoomVideoSDKErrors_Set_Virtual_Background_Fail = 7009;

    /**
     * File transfer codes run from 7500 to 7502, and 7502 is the highest value in the interface.
     */
    public final int ZoomVideoSDKErrors_Filetransfer_UnknowError = 7500;
    public final int ZoomVideoSDKErrors_Filetransfer_FileTypeBlocked = 7501;
    public final int ZoomVideoSDKErrors_Filetransfer_FileSizelimited = 7502;

}
