/*
 * Defines the integer result codes that the helpers compare native results against. 0 means
 * success, and each failure area has its own range of a thousand: common errors below 1000, then
 * auth at 1000, meeting at 2000, audio at 3000, video at 4000 and live stream at 5000.
 */
package us.zoom.internal;

/**
 * RTC Errors
 *
 */
public interface RTCErrors {

	//Common
	int RTCErrors_Success = 0;
	/**
	 * RTCErrors_Success is the only zero code, so a caller can test any result against 0 whatever
	 * its category.
	 */
	int RTCErrors_Wrong_Usage = 1;
	int RTCErrors_Internal_Error = 2;
	int RTCErrors_Uninitialize = 3;
	int RTCErrors_Memory_Error = 4;
	int RTCErrors_Load_Module_Error = 5;
	int RTCErrors_UnLoad_Module_Error = 6;
	int RTCErrors_Invalid_Parameter = 7;
	int RTCErrors_Unknown = 8;
	
	//Auth
	int RTCErrors_Auth_Base = 1000;
	/**
	 * Specific codes follow their category's base value in order, so 1003 falls in the auth range
	 * and 2012 in the meeting range.
	 */
	int RTCErrors_Auth_Error = 1001;
	int RTCErrors_Auth_Empty_Key_or_Secret = 1002;
	int RTCErrors_Auth_Wrong_Key_or_Secret = 1003;
	int RTCErrors_Auth_DoesNot_Support_SDK = 1004;
	int RTCErrors_Auth_Disable_SDK = 1005;
	
	//Meeting
	int RTCErrors_Meeting_Base = 2000;
	int RTCErrors_MeetingModule_Not_Found = 2001;
	int RTCErrors_MeetingService_Invaild = 2002;
	int RTCErrors_Meeting_Join_Failed = 2003;
	int RTCErrors_Meeting_No_Rights = 2004;
	int RTCErrors_Meeting_Already_In_Progress = 2005;
	int RTCErrors_Meeting_Dont_Support_MeetingType = 2006;

	int RTCErrors_Meeting_Reconncting = 2007;
	int RTCErrors_Meeting_Disconncting = 2008;
	int RTCErrors_Meeting_Conncting = 2009;
	int RTCErrors_Meeting_Not_Started = 2010;
	int RTCErrors_Meeting_Need_Password = 2011;
	int RTCErrors_Meeting_Password_Wrong = 2012;
	int RTCErrors_Meeting_Remote_DB_Error = 2013;
	int RTCErrors_Meeting_Invalid_Param= 2014;

	
	//Audio
	int RTCErrors_Meeting_Audio_Error = 3000;
	int RTCErrors_Meeting_Audio_No_Microphone = 3001;

	//Video
	int RTCErrors_Meeting_Video_Error = 4000;
	int RTCErrors_Meeting_Video_Device_Error = 4001;
	
	//Live Stream
	int RTCErrors_Meeting_Live_Stream_Error = 5000;
}
