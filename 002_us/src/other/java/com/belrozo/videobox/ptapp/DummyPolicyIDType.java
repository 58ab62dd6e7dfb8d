/*
 * Assigns each client policy a fixed int id, numbered contiguously from 0 to 326 in declaration
 * order, with an end marker and a start alias that bound the range. Interface fields are
 * implicitly public, static and final, so every id is a compile-time constant that callers inline
 * and can use as a switch case label. The numbers themselves are the contract: each name must keep
 * its number, so new ids go just before the end marker rather than being inserted or reordered.
 */
package com.belrozo.videobox.ptapp;

/**
 * Holds only constants and no methods, so code reads the ids by qualified name, or inherits them
 * unqualified by implementing the interface.
 */
public  interface DummyPolicyIDType
{
      /**
       * Id 0 opens the range, and zPolicy_KnownIdStart is defined as this constant, so changing
       * this value would move the lower bound with it. The explicit static final on this and every
       * other entry is redundant, since interface fields carry those modifiers anyway.
       */
      static final int zPolicy_EnableAutoUpdate = 0; 
	  /**
	   * Ids follow declaration order with a step of exactly one, so counting from zero the nth
	   * entry holds n: this line holds 1, and the next holds 2.
	   */
	  static final int zPolicy_DisableDesktopShortCut = 1; 
	  static final int zPolicy_InstallerOrigin = 2; 
	  static final int zPolicy_PrefillSSOHost = 3; 
	  static final int zPolicy_ForceSSOHost = 4; 
	  static final int zPolicy_DefaultLoginWithSSO = 5; 
	  static final int zPolicy_CanOnlyJoinMeetingOfAccountID = 6; 
	  /**
	   * Each value is written as a literal rather than derived from its neighbour, so deleting an
	   * entry such as 8 would leave a hole between 7 and 9 instead of renumbering the rest, and
	   * the run would no longer be contiguous.
	   */
	  static final int zPolicy_DisableLoginWithGoogle = 7; 
	  static final int zPolicy_DisableLoginWithFacebook = 8; 
	  static final int zPolicy_DisableLoginWithSSO = 9; 
	  static final int zPolicy_DisableLoginWithWorkEmail = 10; 
	  static final int zPolicy_DomainsThatCanLoginWith = 11; 
	  /**
	   * Inserting a new entry before this one would mean editing every literal from 12 up to 326
	   * by hand, and each renumbered name would then stand for a different number in any code
	   * already using it.
	   */
	  static final int zPolicy_ProxyManual = 12; 
	  static final int zPolicy_ProxyPac = 13; 
	  static final int zPolicy_ProxyBypass = 14; 
	  static final int zPolicy_DisableVirtualBkgnd = 15; 
	  static final int zPolicy_AutoStart = 16; 
	  static final int zPolicy_AutoStartSilently = 17; 
	  static final int zPolicy_MinimizeToSystemTray = 18; 
	  static final int zPolicy_EnableRemindMeetingTime = 19; 
	  static final int zPolicy_IntegrateZoomWithOutlook = 20; 
	  static final int zPolicy_DefaultUsePortraitView = 21; 
	  static final int zPolicy_PresentToRoomWithAudio = 22; 
	  static final int zPolicy_PresentToRoomOptimizeVideo = 23; 
	  static final int zPolicy_PresentToRoomOption = 24; 
	  static final int zPolicy_PresentInMeetingOption = 25; 
	  /**
	   * The compiler does not check that values are distinct: if two entries both read 26, both
	   * names silently stand for the same policy, and only a switch that uses both as case labels
	   * would fail to compile.
	   */
	  static final int zPolicy_EnableAutoUploadDumps = 26; 
	  static final int zPolicy_EnableAutoUploadMemlogs = 27; 
	  static final int zPolicy_DisableComputerAudio = 28; 
	  static final int zPolicy_AlwaysUsePMI = 29; 
	  static final int zPolicy_DisableVideoCamera = 30; 
	  static final int zPolicy_AutoJoinVoIP = 31; 
	  static final int zPolicy_AutoEnableDualMonitor = 32; 
	  static final int zPolicy_AutoEnterFullScreenWhenViewShare = 33; 
	  static final int zPolicy_AutoFitWindowWhenViewShare = 34; 
	  static final int zPolicy_Use720PByDefault = 35; 
	  static final int zPolicy_ControlAllAppWhenRemoteControl = 36; 
	  /**
	   * Although the name mentions a path, this constant is an int like all the others, so it can
	   * only serve as an identifier; no string is stored here.
	   */
	  static final int zPolicy_RecordingFilePath = 37; 
	  static final int zPolicy_DisableAeroModeOnWindows7 = 38; 
	  static final int zPolicy_AlwaysShowMeetingControl = 39; 
	  static final int zPolicy_EnterFullScreenWhenJoinMeeting = 40; 
	  static final int zPolicy_PromptConfirmWhenLeaveMeeting = 41; 
	  static final int zPolicy_AlwaysShowConnectTime = 42; 
	  static final int zPolicy_MuteVoipWhenJoinMeeting = 43; 
	  static final int zPolicy_AutoHideNoVideoUsers = 44; 
	  static final int zPolicy_AutoAdjustAudioSetting = 45; 
	  /**
	   * Ids 46 through 52 all begin with Disable and sit together (52 - 46 + 1 = 7 entries), but
	   * the values carry no group marker, so a range test such as 46 <= id <= 52 stays accurate
	   * only while no id is inserted among them.
	   */
	  static final int zPolicy_DisableScreenShare = 46; 
	  static final int zPolicy_DisableDirectShare = 47; 
	  static final int zPolicy_DisableMeetingChat = 48; 
	  static final int zPolicy_DisableWhiteBoard = 49; 
	  static final int zPolicy_DisableDesktopShare = 50; 
	  static final int zPolicy_DisableMeetingFileTransfer = 51; 
	  static final int zPolicy_DisableMeeting3rdPartyFileStorage = 52; 
	  static final int zPolicy_EnableCloudSwitch = 53; 
	  static final int zPolicy_ShowConfirmDialogWhenWebJoin = 54; 
	  static final int zPolicy_EnableEmbedBrowserForSSO = 55; 
	  static final int zPolicy_DisableCertPin = 56; 
	  static final int zPolicy_DisableLocalRecording = 57; 
	  static final int zPolicy_DisableCloudRecording = 58; 
	  static final int zPolicy_DisableSendVideo = 59; 
	  static final int zPolicy_DisableRemoteControl = 60; 
	  static final int zPolicy_DisableRemoteSupport = 61; 
	  static final int zPolicy_DisableReceiveVideo = 62; 
	  static final int zPolicy_DisableAnnotation = 63; 
	  static final int zPolicy_EnableMirrorEffect = 64; 
	  static final int zPolicy_MeetingReminder = 65; 
	  /**
	   * As compile-time constants, these values are copied into each class compiled against this
	   * interface, 66 in the case of this entry. If a number here changes, such classes keep the
	   * old number until they are recompiled.
	   */
	  static final int zPolicy_SyncMeetingFromCalendar = 66; 
	  static final int zPolicy_EnableHIDControl = 67; 
	  static final int zPolicy_BlockUnknownSSLCert = 68; 
	  static final int zPolicy_EmbedUserAgentString = 69; 
	  static final int zPolicy_EmbedDeviceTag = 70; 
	  static final int zPolicy_BandwidthLimitUp = 71; 
	  static final int zPolicy_BandwidthLimitDown = 72; 
	  static final int zPolicy_EnableIndependentDataPort = 73; 
	  static final int zPolicy_EnableAppleLogin = 74; 
	  static final int zPolicy_EnableWeChatLogin = 75; 
	  static final int zPolicy_EnableQQLogin = 76; 
	  static final int zPolicy_EnableAliPayLogin = 77; 
	  static final int zPolicy_EnablePhoneLogin = 78; 
	  static final int zPolicy_AlwaysShowVideoPreviewDialog = 79; 
	  static final int zPolicy_EnforceSignInToJoin = 80; 
	  static final int zPolicy_HideAdvanceSettings = 81; 
	  static final int zPolicy_MuteWhenLockScreen = 82; 
	  static final int zPolicy_Reorder_Videos_First_Time_Show_Tips = 83; 
	  static final int zPolicy_Reset_Videos_Order_First_Time_Show_Tips = 84; 
	  static final int zPolicy_MultiPin_Spotlight_First_Time_Show_Tips = 85; 
	  static final int zPolicy_DisableLinkPreviewOfMessenger = 86; 
	  static final int zPolicy_DisableSyncLyncStatus = 87;
	  /**
	   * An id such as 88 is a plain int with no type of its own, so nothing stops a caller passing
	   * -1 or 500 where an id is expected. Checking a value against zPolicy_KnownIdStart and
	   * zPolicy_LastKnownId is left to the code that receives it.
	   */
	  static final int zPolicy_EnableSSLVerification = 88; 
	  static final int zPolicy_ActivationCode = 89; 
	  static final int zPolicy_AutoSignInSequence = 90; 
	  static final int zPolicy_EnableStartMeetingWithRoomSystem = 91; 
	  static final int zPolicy_AppendCallerNameForRoomSystem = 92; 
	  static final int zPolicy_ShowOnlineUser = 93; 
	  static final int  zPolicy_OnlineReminderOn = 94; 
	  static final int zPolicy_OfflineReminderOn = 95; 
	  static final int zPolicy_ShowProfilePicture = 96; 
	  static final int zPolicy_EnableIMMessageReminder = 97; 
	  static final int zPolicy_SurpressAudioPrompt = 98; 
	  static final int zPolicy_EnableMuteOnEntry = 99; 
	  static final int zPolicy_EnableDriveMode = 100; 
	  static final int zPolicy_EnableAutoCopyConfInvitationURL = 101; 
	  static final int zPolicy_EnableAirPlayMode = 102; 
	  static final int zPolicy_ShowNameTagInRender = 103; 
	  static final int zPolicy_ShowOfflineBuddy= 104; 
	  static final int zPolicy_PlaySoundForIMMessage= 105; 
	  static final int zPolicy_EnableShareAudio= 106; 
	  static final int zPolicy_EnableShareVideo= 107; 
	  static final int zPolicy_NotPlaySpeakerWhenSystemMuted= 108; 
	  static final int zPolicy_EnableStereo= 109; 
	  static final int zPolicy_MicKeepOriInput= 110; 
	  static final int zPolicy_DisableSyncOutlook= 111; 
	  static final int zPolicy_EnableAutoHideToolbar= 112; 
	  static final int zPolicy_UnknownAutoHideToolbar= 113; 
	  static final int zPolicy_DisableHardwareEncode= 114; 
	  static final int zPolicy_CloseToQuit= 115; 
	  static final int zPolicy_EnableSideBySide= 116; 
	  static final int zPolicy_DonnotReminderPathIsNetwork= 117; 
	  /**
	   * The digits in this name are only part of the identifier; the constant's value is 118, the
	   * next step in the sequence.
	   */
	  static final int zPolicy_Enable49Video= 118; 
	  static final int zPolicy_DisablePushToTalk= 119; 
	  static final int zPolicy_EnableLimitShareFPS= 120; 
	  static final int zPolicy_EnableSplitScreen= 121; 
	  static final int zPolicy_HideThumnailInShare= 122; 
	  static final int zPolicy_ShowTimeStamp= 123; 
	  static final int zPolicy_EnableOptimizeForEditor= 124; 
	  static final int zPolicy_LegacyCaptureMode= 125; 
	  static final int zPolicy_EnableMultiAudioRecord= 126; 
	  static final int zPolicy_EnableFaceBeauty= 127; 
	  /**
	   * Integer.valueOf caches boxed values from -128 to 127, so id 127 above boxes to a shared
	   * object, while this id, 128, and every later one may box to distinct objects. Boxed ids
	   * must therefore be compared with equals, not ==.
	   */
	  static final int zPolicy_EnableVirtualBackground= 128; 
	  static final int zPolicy_HideSelfVideo= 129; 
	  static final int zPolicy_ShowZoomWinWhenSharing= 130; 
	  static final int zPolicy_EnableAECMode= 131; 
	  static final int zPolicy_UseOriginalVideo= 132; 
	  static final int zPolicy_AutoMaxWhenViewSharing= 133; 
	  static final int zPolicy_PopupParticipantWindow= 134; 
	  static final int zPolicy_PopupChatWindow= 135; 
	  static final int zPolicy_EnableSpotlightSelf= 136; 
	  static final int zPolicy_EnableOriginalSound= 137; 
	  static final int zPolicy_EnableHighFideMusicMode= 138; 
	  static final int zPolicy_EnableEchoCancellation= 139; 
	  static final int zPolicy_UseSeparateRingSpk= 140; 
	  static final int zPolicy_ShowBandwidthVideoStatusAgain= 141; 
	  static final int zPolicy_EnableGreenBorder= 142; 
	  static final int zPolicy_EnableShareSelectedWndOnly= 143; 
	  static final int zPolicy_EnableShowAudioLogMenu= 144; 
	  static final int zPolicy_EnableAudioLogEx= 145; 
	  static final int zPolicy_EnableTemporalDeNoise= 146; 
	  static final int zPolicy_EnableGPUAccWithSmartMode= 147;
	  static final int zPolicy_EnableHardwareAccForVideoSend= 148;
	  static final int zPolicy_EnableHardwareAccForVideoReceive= 149;
	  static final int zPolicy_EnableGPUComputeUtilization= 150;
	  static final int zPolicy_EnableSaveAllRecordTemporalFiles= 151;
	  static final int zPolicy_ShowVideoOnDocShare= 152;
	  static final int zPolicy_ScreenCaptureMode= 153;
	  static final int zPolicy_NoiseSuppressionLevel= 154;
	  static final int zPolicy_AdvancedNoiseSuppressionLevel= 155;
	  static final int zPolicy_FollowHostVideoOrder= 156;
	  static final int zPolicy_SuppressBackgroundNoiseMode= 157;
	  static final int zPolicy_EchoCancellationLevel= 158;
	  static final int zPolicy_AudioSignalProcessType= 159;
	  static final int zPolicy_VideoRenderMethod= 160;
	  static final int zPolicy_VideoRenderPostMethod= 161;
	  static final int zPolicy_VideoCaptureMethod= 162;
	  static final int zPolicy_EnableDoNotDisturbInSharing= 163;
	  static final int zPolicy_ReactionSkinTone= 164;
	  /**
	   * Names in this stretch mix Set-prefixed entries with others, such as 172 and 175, so the
	   * prefix marks no numeric range; only the value identifies a policy.
	   */
	  static final int zPolicy_SetVideoUILayout= 165;
	  static final int zPolicy_SetShareLimitFPS= 166;
	  static final int zPolicy_SetMultiShareSettingTypeInWebinar= 167;
	  static final int zPolicy_SetMultiShareSettingTypeInMeeting= 168;
	  static final int zPolicy_SetAttendeeControlModeInWebinar= 169;
	  static final int zPolicy_SetChatPriviledgeInWebinar= 170;
	  static final int zPolicy_SetChatPriviledgeInMeeting= 171;
	  static final int zPolicy_DisableParticipantRename= 172;
	  static final int zPolicy_SetFTEActions= 173;
	  static final int zPolicy_SetCCFontSize= 174;
	  static final int zPolicy_SyncFullScreenDualMonitor= 175;
	  static final int zPolicy_ThresholdToRemindMeetingTime= 176;
	  static final int zPolicy_SetShareRecordAfterConvert= 177;
	  static final int zPolicy_SetMessengerLeftSidebarColor= 178;
	  static final int zPolicy_SetMessengerShowVoiceMessageButton= 179;
	  static final int zPolicy_SetMessengerUserOptionShowVoiceMessage= 180;
	  static final int zPolicy_SetMessengerShowCodeSnippetButton= 181;
	  static final int zPolicy_SetMessengerDoNotDropThread= 182;
	  static final int zPolicy_SetOriginalSoundMicID= 183;
	  static final int zPolicy_SetUseSystemDefaultMicForVOIP= 184;
	  static final int zPolicy_SetUseSystemDefaultSpeakerForVOIP= 185;
	  static final int zPolicy_SetUseSystemCommunicationMicForVOIP= 186;
	  static final int zPolicy_SetUseSystemCommunicationSpeakerForVOIP= 187;
	  static final int zPolicy_SetUseSystemDefaultSpeakerForRing= 188;
	  static final int zPolicy_SetUseVOIPForAudio= 189;
	  static final int zPolicy_SetUseCallinForAudio= 190;
	  static final int zPolicy_SetUseCalloutForAudio= 191;
	  static final int zPolicy_SetSpeakerID= 192;
	  static final int zPolicy_SetRingSpeakerID= 193;
	  static final int zPolicy_SetSpeakerName= 194;
	  static final int zPolicy_SetMicID= 195;
	  static final int zPolicy_SetMicName= 196;
	  static final int zPolicy_SetCameraID= 197;
	  static final int zPolicy_SetCameraName= 198;
	  static final int zPolicy_SetCameraAlias= 199;
	  static final int zPolicy_SetVideoBackgroundPath= 200;
	  static final int zPolicy_SetVideoBackgroundData= 201;
	  static final int zPolicy_SetSavedUserMeetingID= 202;
	  static final int zPolicy_SetCallmeNumberForReuse= 203;
	  static final int zPolicy_SetCallmeRemeberNumber= 204;
	  static final int zPolicy_SetCallmeTeleNumber= 205;
	  static final int zPolicy_SetCallmeAreaCode= 206;
	  static final int zPolicy_SetMessengerDNDParam= 207;
	  static final int zPolicy_SetUserNameForJoinMeeting= 208;
	  static final int zPolicy_SetMessengerIdleMinutes= 209;
	  /**
	   * The SetShortCuts entries span 210 through 258, which is 258 - 210 + 1 = 49 ids. An array
	   * indexed by id - 210 would need 49 slots, and it would stop lining up if any id were
	   * inserted inside that span.
	   */
	  static final int zPolicy_SetShortCuts_First_Time_Show_Tips= 210;
	  static final int zPolicy_SetShortCuts_Reset= 211;
	  static final int zPolicy_SetShortCuts_Navigate_PopupWindow= 212;
	  static final int zPolicy_SetShortCuts_Focus_MeetingControls= 213;
	  static final int zPolicy_SetShortCuts_View_PreviousGallery= 214;
	  static final int zPolicy_SetShortCuts_View_NextGallery= 215;
	  static final int zPolicy_SetShortCuts_Toggle_ShowMeettingControls= 216;
	  static final int zPolicy_SetShortCuts_Switch_SpeakerView= 217;
	  static final int zPolicy_SetShortCuts_Switch_GalleryView= 218;
	  static final int zPolicy_SetShortCuts_Close_CurrentWindow= 219;
	  static final int zPolicy_SetShortCuts_Start_Or_Stop_Video= 220;
	  static final int zPolicy_SetShortCuts_Mute_Or_Unmute_Audio= 221;
	  static final int zPolicy_SetShortCuts_Mute_Or_unMute_Audio_ExceptHost= 222;
	  static final int zPolicy_SetShortCuts_Start_Or_Stop_ShareScreen= 223;
	  static final int zPolicy_SetShortCuts_Show_Or_Hide_AppShareWindow= 224;
	  static final int zPolicy_SetShortCuts_Pause_Or_Resume_ShareScreen = 225;
	  static final int zPolicy_SetShortCuts_Start_Or_Stop_LocalRecording= 226;
	  static final int zPolicy_SetShortCuts_Start_Or_Stop_CloudRecording = 227;
	  static final int zPolicy_SetShortCuts_Pause_Or_Resume_Recording = 228;
	  static final int zPolicy_SetShortCuts_Switch_Camera = 229;
	  static final int zPolicy_SetShortCuts_Enter_Or_Exit_FullScreen = 230;
	  static final int zPolicy_SetShortCuts_Show_Or_Hide_Chat = 231;
	  static final int zPolicy_SetShortCuts_Show_Or_Hide_ManageParticipant = 232;
	  static final int zPolicy_SetShortCuts_Open_Invite_Window = 233;
	  static final int zPolicy_SetShortCuts_Raise_Or_Lower_Hand = 234;
	  static final int zPolicy_SetShortCuts_End_Metting= 235;
	  static final int zPolicy_SetShortCuts_Gain_RemoteControl = 236;
	  static final int zPolicy_SetShortCuts_Stop_RemoteControl = 237;
	  static final int zPolicy_SetShortCuts_Announce_ActiveSpeakerName = 238;
	  static final int zPolicy_SetShortCuts_Show_Or_Hide_Meeting_Controls = 239;
	  static final int zPolicy_SetShortCuts_Enlarge_ChatDisplayFontSize = 240;
	  static final int zPolicy_SetShortCuts_Reduce_ChatDisplayFontSize = 241;
	  static final int zPolicy_SetShortCuts_Take_Screenshot = 242;
	  static final int zPolicy_SetShortCuts_Switch_Portait_Or_Landscape_View = 243;
	  static final int zPolicy_SetShortCuts_Close_CurrentChatSession = 244;
	  static final int zPolicy_SetShortCuts_SwitchSessionUp = 245;
	  static final int zPolicy_SetShortCuts_SwitchSessionDown = 246;
	  static final int zPolicy_SetShortCuts_JumpToSession = 247;
	  static final int zPolicy_SetShortCuts_Search = 248; 
	  static final int zPolicy_SetShortCuts_AddNewLine = 249; 
	  static final int zPolicy_SetShortCuts_SendMessage = 250; 
	  static final int zPolicy_SetShortCuts_End_PhoneCall = 251; 
	  static final int zPolicy_SetShortCuts_Accept_PhoneCall = 252; 
	  static final int zPolicy_SetShortCuts_Decline_PhoneCall = 253; 
	  static final int zPolicy_SetShortCuts_Mute_PhoneCall = 254; 
	  static final int zPolicy_SetShortCuts_Hold_PhoneCall = 255; 
	  static final int zPolicy_SetShortCuts_Place_PhoneCall = 256; 
	  static final int zPolicy_SetShortCuts_ShowHideMeetingCtrl_Notify = 257; 
	  static final int zPolicy_SetShortCuts_PTRegisterResult_Notify = 258; 
	  static final int zPolicy_SetAccEventsOptions = 259; 
	  static final int zPolicy_UpdateWnd_DoNotRemindAgain = 260; 
	  static final int zPolicy_IMNotificationBannerAlwaysShow = 261; 
	  static final int zPolicy_IMNotificationMessagePreviewsShow = 262; 
	  static final int zPolicy_Update_ChatDisplayFontSize = 263; 
	  static final int zPolicy_NeedCallARoom = 264; 
	  static final int zPolicy_PreConfiguredDomain = 265; 
	  static final int zPolicy_KeepSignedIn = 266; 
	  /**
	   * V1 and V2 are two separate ids, 267 and 268, not one id with a version part, so a
	   * comparison against one never matches the other.
	   */
	  static final int zPolicy_IPC_CAMERA_V1 = 267; 
	  static final int zPolicy_IPC_CAMERA_V2 = 268; 
	  static final int zPolicy_ShowJoinLeaveTip = 269; 
	  static final int zPolicy_AutoConnectAudio = 270; 
	  static final int zPolicy_VideoAspectRatio = 271; 
	  static final int zPolicy_VirtualBackgroundLifecycle = 272; 
	  static final int zPolicy_ShowInviteUrl = 273; 
	  static final int zPolicy_DisablePMIAlertClosed = 274; 
	  static final int zPolicy_UseWebSettingAlertClosed = 275; 
	  static final int zPolicy_MirrorCameraMidified = 276; 
	  static final int zPolicy_ForceOpenPasscodeAlertClosed = 277; 
	  static final int zPolicy_ForceOpenWaitingRoomAlertClosed = 278; 
	  static final int zPolicy_EnableBlurSnapshot = 279; 
	  static final int zPolicy_AnnotateHardwareAcceleration = 280; 
	  static final int zPolicy_DisableAudioOverProxy = 281; 
	  static final int zPolicy_DisableVideoOverProxy = 282; 
	  static final int zPolicy_DisableSharingOverProxy = 283; 
	  static final int zPolicy_EnableElevateForAdvDSCP = 284;
	  static final int zPolicy_DisableDirectConnectionPK = 285;
	  static final int zPolicy_DisableDirectConnection2Web = 286;
	  static final int zPolicy_MaskInfo_ShowOrHide = 287;
	  static final int zPolicy_NoNeedConfirmToDeleteVB = 288;	
	  static final int zPolicy_Light_Adaption = 289;
	  static final int zPolicy_Auto_Light_Adaption = 290;
	  /**
	   * Java names are case-sensitive, so this name and zPolicy_Light_Adaption at 289 are
	   * unrelated identifiers, and a caller must match the spelling exactly.
	   */
	  static final int zPolicy_LIGHT_Adaption_Manual_Value = 291;
	  static final int zPolicy_Face_Beauty_Strength_Value = 292;
	  static final int zPolicy_Share_Session_Disable_UDP = 293;
	  static final int zPolicy_Share_Session_Share_Select_Mode = 294;
	  /**
	   * The VDI entries run from 295 through 317, which is 317 - 295 + 1 = 23 ids, bounded by 294
	   * just before and 318 just after.
	   */
	  static final int zPolicy_VDI_ServiceUnavailableTipMsg = 295;
	  static final int zPolicy_VDI_ShareSubscribeFps = 296;
	  static final int zPolicy_VDI_ShareCaptureFps = 297;
	  static final int zPolicy_VDI_EnableDifferentVersionTip = 298;
	  /**
	   * Begin and End here are the policy ids 299 and 300, not port numbers; whatever ports these
	   * policies hold are kept outside this interface.
	   */
	  static final int zPolicy_VDI_UDPPortBegin = 299;
	  static final int zPolicy_VDI_UDPPortEnd = 300;
	  static final int zPolicy_VDI_DisableBoostPowerScheme = 301;
	  static final int zPolicy_VDI_DisableShareOffload = 302;
	  static final int zPolicy_VDI_FallbackMode = 303;
	  static final int zPolicy_VDI_DisableUDPBridge = 304;
	  static final int zPolicy_VDI_DisableICABridge = 305;
	  static final int zPolicy_VDI_DisableMMRDirect = 306;
	  static final int zPolicy_VDI_SortBuddyMaxCount = 307;
	  static final int zPolicy_VDI_PingServerFromThinClient = 308;
	  static final int zPolicy_VDI_IncompatibleTipMsg = 309;
	  static final int zPolicy_VDI_MinPluginVersion = 310;
	  static final int zPolicy_VDI_ForceWallView3x3 = 311;
	  static final int zPolicy_VDI_DisableHighSamplerate = 312;
	  static final int zPolicy_VDI_DisableVirtualBackround = 313;
	  static final int zPolicy_VDI_DoTComplianceMode = 314;
	  static final int zPolicy_VDI_LogLevel = 315;
	  static final int zPolicy_VDI_AllowEnableLog = 316;
	  static final int zPolicy_VDI_DetectThreshold = 317;
	  /**
	   * The two log-reserve ids, 318 and 319, come straight after the VDI run, so that run ends
	   * exactly at 317.
	   */
	  static final int zPolicy_LogReserveHours = 318;
	  static final int zPolicy_LogReserveSize = 319;
	  static final int zPolicy_FaceMakeupSetting= 320;
	  static final int zPolicy_StudioEffectSetting= 321;
	  static final int zPolicy_StudioEffectCustomColor= 322;
	  static final int zPolicy_HidePhoneInComingCallWhileInMeeting= 323;
	  static final int zPolicy_IsStudioEffectPersist= 324;
	  static final int zPolicy_SelectedRingtone = 325;
	  /**
	   * 326 is the highest real id, one less than zPolicy_LastKnownId. An array sized
	   * zPolicy_LastKnownId - zPolicy_KnownIdStart has 327 slots, indexed by id -
	   * zPolicy_KnownIdStart, so this id lands in the last slot.
	   */
	  static final int zPolicy_ShowShareMultipleSelectTooltip = 326;
	  // write down your policy id above here
	  static final int zPolicy_LastKnownId = 327;
	  
	  /**
	   * Together with zPolicy_LastKnownId, this alias bounds the ids as the half-open range from 0
	   * up to but not including 327. A loop that starts here and runs while the id is below the
	   * end marker visits all 327 entries, while a less-or-equal test would also visit 327, which
	   * names no policy. Adding an entry means giving it 327 and raising the marker to 328.
	   */
	  static final int zPolicy_KnownIdStart = zPolicy_EnableAutoUpdate;
}
