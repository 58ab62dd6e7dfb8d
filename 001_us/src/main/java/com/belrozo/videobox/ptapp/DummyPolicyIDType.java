/*
 * Gives int names to 624 policy ids, 0 through 623, one per constant in declaration order with no
 * gaps and no repeats. It adds two bounds: zPolicy_KnownIdStart, equal to the first id, and
 * zPolicy_LastKnownId, one past the last. The interface declares no methods and holds no state;
 * every member is an implicitly public static final compile-time int, so the names work as switch
 * labels. Related settings sit in runs of adjacent ids that share a name prefix such as AU2_,
 * ICP_, SetShortCuts_ or VDI_. A prefix does not always mark one unbroken range, and matching
 * suffixes in different runs do not sit a fixed distance apart.
 */
package com.belrozo.videobox.ptapp;

/**
 * Has no abstract methods, so implementing or extending it adds no obligations. A type that does
 * so can use every zPolicy_ name without the DummyPolicyIDType qualifier. Other code writes the
 * qualified name or uses a static import.
 */
public interface DummyPolicyIDType {
    /**
     * The first id, 0. zPolicy_KnownIdStart at the end carries the same value, so one switch
     * cannot list both names as case labels, because Java rejects duplicate case constants at
     * compile time. Each value is a compile-time constant, so a class compiled against it stores
     * the literal number; changing a value here reaches other classes only after they are
     * recompiled.
     */
    public static final int zPolicy_EnableAutoUpdate = 0;
    public static final int zPolicy_DisableDesktopShortCut = 1;
    public static final int zPolicy_InstallerOrigin = 2;
    /**
     * Ids 3, 4 and 5 are adjacent SSO host and SSO login names. As everywhere in this interface,
     * source order equals numeric order, so a constant's neighbours in the file are also its
     * numeric neighbours, one below and one above.
     */
    public static final int zPolicy_PrefillSSOHost = 3;
    public static final int zPolicy_ForceSSOHost = 4;
    public static final int zPolicy_DefaultLoginWithSSO = 5;
    public static final int zPolicy_CanOnlyJoinMeetingOfAccountID = 6;
    /**
     * Ids 7 to 10 form the run of DisableLoginWith names, and DomainsThatCanLoginWith follows at
     * 11. A test such as id >= 7 && id <= 10 matches exactly these four disable ids and not 11.
     */
    public static final int zPolicy_DisableLoginWithGoogle = 7;
    public static final int zPolicy_DisableLoginWithFacebook = 8;
    public static final int zPolicy_DisableLoginWithSSO = 9;
    public static final int zPolicy_DisableLoginWithWorkEmail = 10;
    public static final int zPolicy_DomainsThatCanLoginWith = 11;
    /**
     * The three Proxy-prefixed ids are 12, 13 and 14. Other proxy-related names sit elsewhere: the
     * detection settings at 40 to 42 and the OverProxy trio at 62 to 64. So a numeric range around
     * 12 does not cover every proxy setting.
     */
    public static final int zPolicy_ProxyManual = 12;
    public static final int zPolicy_ProxyPac = 13;
    public static final int zPolicy_ProxyBypass = 14;
    public static final int zPolicy_AutoStart = 15;
    /**
     * AutoStart at 15 and AutoStartSilently at 16 are two separate ids. Nothing in this interface
     * links one to the other.
     */
    public static final int zPolicy_AutoStartSilently = 16;
    public static final int zPolicy_MinimizeToSystemTray = 17;
    public static final int zPolicy_EnableRemindMeetingTime = 18;
    public static final int zPolicy_IntegrateZoomWithOutlook = 19;
    public static final int zPolicy_DefaultUsePortraitView = 20;
    public static final int zPolicy_EnableAutoUploadDumps = 21;
    public static final int zPolicy_EnableAutoUploadMemlogs = 22;
    public static final int zPolicy_DevicePolicyToken = 23;
    /**
     * The three DisableKeepSignedInWith ids, 24 to 26, use a different suffix order from the
     * DisableLoginWith ids 7 to 9. The SSO pair is 9 and 24, a gap of 15, while the other two
     * pairs are 18 apart. No single offset maps one run onto the other.
     */
    public static final int zPolicy_DisableKeepSignedInWithSSO = 24;
    public static final int zPolicy_DisableKeepSignedInWithGoogle = 25;
    public static final int zPolicy_DisableKeepSignedInWithFacebook = 26;
    public static final int zPolicy_SetEnrollTokenForCloudMDM = 27;
    public static final int zPolicy_EnforceLoginWithMicrosoft = 28;
    public static final int zPolicy_DisableAutoLaunchSSO = 29;
    public static final int zPolicy_EnableDiagnostic = 30;
    public static final int zPolicy_DisableUserSignUp = 31;
    public static final int zPolicy_SyncMeetingToCalendar = 32;
    public static final int zPolicy_DisableZoomOnboarding = 33;
    public static final int zPolicy_HideCallQueue = 34;
    public static final int zPolicy_HideLogoutBtn = 35;
    public static final int zPolicy_HideBlockNumber = 36;
    public static final int zPolicy_TrustUserInstalledCert = 37;
    public static final int zPolicy_DisableCertPin = 38;
    public static final int zPolicy_SetNoRevocationCheckUrls = 39;
    /**
     * ProxyDetectInterval, PreproxyDetectPolicy and UseBackupPacForDetectFailPolicy take 40, 41
     * and 42. They are numerically far from the Proxy ids at 12 to 14, even though their names
     * concern the same area.
     */
    public static final int zPolicy_ProxyDetectInterval = 40;
    public static final int zPolicy_PreproxyDetectPolicy = 41;
    public static final int zPolicy_UseBackupPacForDetectFailPolicy = 42;
    public static final int zPolicy_BlockUnknownSSLCert = 43;
    public static final int zPolicy_EnableWinExtendProtectedAuthCert = 44;
    public static final int zPolicy_EmbedUserAgentString = 45;
    public static final int zPolicy_EmbedDeviceTag = 46;
    public static final int zPolicy_EnableIndependentDataPort = 47;
    public static final int zPolicy_EnableAppleLogin = 48;
    /**
     * Ids 48 to 52 are a run of five adjacent EnableXLogin names. DisableMultipleAccountsSwitch at
     * 53 follows the run and is not part of it.
     */
    public static final int zPolicy_EnableWeChatLogin = 49;
    public static final int zPolicy_EnableQQLogin = 50;
    public static final int zPolicy_EnableAliPayLogin = 51;
    public static final int zPolicy_EnablePhoneLogin = 52;
    public static final int zPolicy_DisableMultipleAccountsSwitch = 53;
    public static final int zPolicy_EnableSSLVerification = 54;
    public static final int zPolicy_ActivationCode = 55;
    public static final int zPolicy_AutoSignInSequence = 56;
    public static final int zPolicy_EnableStartMeetingWithRoomSystem = 57;
    public static final int zPolicy_AppendCallerNameForRoomSystem = 58;
    public static final int zPolicy_NeedCallARoom = 59;
    public static final int zPolicy_PreConfiguredDomain = 60;
    /**
     * KeepSignedIn at 61 is its own id. It is distinct from the three DisableKeepSignedInWith ids
     * at 24 to 26, so a setting read under one number is not read under the others.
     */
    public static final int zPolicy_KeepSignedIn = 61;
    /**
     * DisableAudioOverProxy, DisableVideoOverProxy and DisableSharingOverProxy take the adjacent
     * values 62, 63 and 64.
     */
    public static final int zPolicy_DisableAudioOverProxy = 62;
    public static final int zPolicy_DisableVideoOverProxy = 63;
    public static final int zPolicy_DisableSharingOverProxy = 64;
    public static final int zPolicy_EnableElevateForAdvDSCP = 65;
    public static final int zPolicy_DisableDirectConnectionPK = 66;
    public static final int zPolicy_DisableDirectConnection2Web = 67;
    public static final int zPolicy_PT_BooleanOption = 68;
    public static final int zPolicy_ShowZoomAssistantMeeting = 69;
    public static final int zPolicy_ShowZoomAssistantPhone = 70;
    public static final int zPolicy_TopNavigationOrderVisibility = 71;
    public static final int zPolicy_TopNavigationItemPinCount = 72;
    public static final int zPolicy_CollectionSamplingUpdate = 73;
    public static final int zPolicy_DisableDiscoverWhatsNew = 74;
    public static final int zPolicy_DiagnosticLocalData = 75;
    public static final int zPolicy_DumpDeadLock = 76;
    public static final int zPolicy_DisableP2PStunTraffic = 77;
    public static final int zPolicy_BillingBannerInfo = 78;
    public static final int zPolicy_DisableZoomIfNotZDMManaged = 79;
    /**
     * Ids 80 to 85 are update settings without the AU2_ prefix. SetUpdatingChannel here is 84,
     * while AU2_SetUpdatingChannel is 87, so the two channel names are different ids.
     */
    public static final int zPolicy_EnableSilentAutoUpdate = 80;
    public static final int zPolicy_AlwaysCheckLatestVersion = 81;
    public static final int zPolicy_DisableDaemonInstall = 82;
    public static final int zPolicy_IsPromptFirstUpdate = 83;
    public static final int zPolicy_SetUpdatingChannel = 84;
    public static final int zPolicy_DisableUpdateTo64Bit = 85;
    /**
     * Ids 86 to 100 form the AU2_ run of 15 constants, 100 − 86 + 1. AU2_EnableAutoUpdate is 86, a
     * different id from zPolicy_EnableAutoUpdate at 0. Code that reads one of these numbers does
     * not see the other.
     */
    public static final int zPolicy_AU2_EnableAutoUpdate = 86;
    public static final int zPolicy_AU2_SetUpdatingChannel = 87;
    public static final int zPolicy_AU2_EnableShowZoomUpdates = 88;
    public static final int zPolicy_AU2_EnableUpdateAvailableBanner = 89;
    public static final int zPolicy_AU2_EnablePromptUpdateForAU2 = 90;
    public static final int zPolicy_AU2_EnableUpdateSuccessNoti = 91;
    public static final int zPolicy_AU2_EnableManualUpdate = 92;
    public static final int zPolicy_AU2_UpdatingChannelCandidates = 93;
    public static final int zPolicy_AU2_DeploySpecificVersion = 94;
    public static final int zPolicy_AU2_SetUpdateSchedule = 95;
    public static final int zPolicy_AU2_SetAutoUpdateMethod = 96;
    public static final int zPolicy_AU2_InstallAtIdleTime = 97;
    public static final int zPolicy_AU2_SafeUpgradePeriod = 98;
    public static final int zPolicy_AU2_LimitManualUpdateVersion = 99;
    /**
     * AU2_Update3rdStorageUrl at 100 is the last AU2_ id. The next id, 101, has no prefix, so the
     * AU2_ range is exactly 86 through 100.
     */
    public static final int zPolicy_AU2_Update3rdStorageUrl = 100;
    /**
     * Four ids carry virtual background names: DisableVirtualBkgnd at 101, ForceEnableVirtualBkgnd
     * at 102, EnableVirtualBackground at 260 and VDI_DisableVirtualBackround at 589. Each is
     * separate and spelled as shown, and references must match that spelling exactly.
     */
    public static final int zPolicy_DisableVirtualBkgnd = 101;
    public static final int zPolicy_ForceEnableVirtualBkgnd = 102;
    public static final int zPolicy_PresentToRoomWithAudio = 103;
    public static final int zPolicy_PresentToRoomOptimizeVideo = 104;
    public static final int zPolicy_PresentToRoomOption = 105;
    public static final int zPolicy_PresentInMeetingOption = 106;
    public static final int zPolicy_DisableComputerAudio = 107;
    public static final int zPolicy_AlwaysUsePMI = 108;
    public static final int zPolicy_DisableVideoCamera = 109;
    public static final int zPolicy_EnableStopIncomingVideo = 110;
    public static final int zPolicy_AutoJoinVoIP = 111;
    public static final int zPolicy_AutoEnableDualMonitor = 112;
    public static final int zPolicy_AutoEnterFullScreenWhenViewShare = 113;
    public static final int zPolicy_AutoFitWindowWhenViewShare = 114;
    public static final int zPolicy_Use720PByDefault = 115;
    public static final int zPolicy_ControlAllAppWhenRemoteControl = 116;
    public static final int zPolicy_RecordingFilePath = 117;
    public static final int zPolicy_DisableAeroModeOnWindows7 = 118;
    public static final int zPolicy_AlwaysShowMeetingControl = 119;
    public static final int zPolicy_EnterFullScreenWhenJoinMeeting = 120;
    public static final int zPolicy_PromptConfirmWhenLeaveMeeting = 121;
    public static final int zPolicy_AlwaysShowConnectTime = 122;
    public static final int zPolicy_MuteVoipWhenJoinMeeting = 123;
    public static final int zPolicy_AutoHideNoVideoUsers = 124;
    public static final int zPolicy_AutoAdjustAudioSetting = 125;
    /**
     * Ids 126 to 132 are seven adjacent Disable names for sharing, chat, whiteboard and file
     * transfer. Several of these suffixes appear again in the ICP_ run from 208.
     */
    public static final int zPolicy_DisableScreenShare = 126;
    public static final int zPolicy_DisableDirectShare = 127;
    public static final int zPolicy_DisableMeetingChat = 128;
    public static final int zPolicy_DisableWhiteBoard = 129;
    public static final int zPolicy_DisableDesktopShare = 130;
    public static final int zPolicy_DisableMeetingFileTransfer = 131;
    public static final int zPolicy_DisableMeeting3rdPartyFileStorage = 132;
    public static final int zPolicy_EnableCloudSwitch = 133;
    public static final int zPolicy_ShowConfirmDialogWhenWebJoin = 134;
    public static final int zPolicy_EnableEmbedBrowserForSSO = 135;
    /**
     * DisableLocalRecording at 136 and DisableCloudRecording at 137 are adjacent.
     * ICP_DisableLocalRecording at 215 is a different id with the same suffix.
     */
    public static final int zPolicy_DisableLocalRecording = 136;
    public static final int zPolicy_DisableCloudRecording = 137;
    public static final int zPolicy_DisableSendVideo = 138;
    public static final int zPolicy_DisableRemoteControl = 139;
    public static final int zPolicy_DisableRemoteSupport = 140;
    public static final int zPolicy_DisableReceiveVideo = 141;
    public static final int zPolicy_DisableAnnotation = 142;
    public static final int zPolicy_EnableMirrorEffect = 143;
    public static final int zPolicy_MeetingReminder = 144;
    public static final int zPolicy_SyncMeetingFromCalendar = 145;
    public static final int zPolicy_EnableHIDControl = 146;
    /**
     * BandwidthLimitUp 147, BandwidthLimitDown 148 and IgnoreBandwidthLimits 149 take three
     * consecutive values.
     */
    public static final int zPolicy_BandwidthLimitUp = 147;
    public static final int zPolicy_BandwidthLimitDown = 148;
    public static final int zPolicy_IgnoreBandwidthLimits = 149;
    public static final int zPolicy_AlwaysShowVideoPreviewDialog = 150;
    /**
     * The four EnforceSignIn names at 151 to 154 do not follow one pattern. The plain and App pair
     * for meetings is 151 and 152. The Webinar forms follow with App first at 153 and plain at
     * 154, so the meeting-to-webinar gap is 3 for plain and 1 for App.
     */
    public static final int zPolicy_EnforceSignInToJoin = 151;
    public static final int zPolicy_EnforceAppSignInToJoin = 152;
    public static final int zPolicy_EnforceAppSignInToJoinForWebinar = 153;
    public static final int zPolicy_EnforceSignInToJoinForWebinar = 154;
    public static final int zPolicy_HideAdvanceSettings = 155;
    public static final int zPolicy_MuteWhenLockScreen = 156;
    /**
     * Ids 157, 158 and 159 end in First_Time_Show_Tips. Other tip names sit elsewhere, at 191 and
     * 488, so there is no single range for tip ids.
     */
    public static final int zPolicy_Reorder_Videos_First_Time_Show_Tips = 157;
    public static final int zPolicy_Reset_Videos_Order_First_Time_Show_Tips = 158;
    public static final int zPolicy_MultiPin_Spotlight_First_Time_Show_Tips = 159;
    public static final int zPolicy_DisableVideoFilters = 160;
    public static final int zPolicy_DisableZoomApps = 161;
    public static final int zPolicy_DisableZoomAppsGuestAccess = 162;
    public static final int zPolicy_DisableInMeetingZoomApps = 163;
    public static final int zPolicy_EnableShareClipboardWhenRemoteControl = 164;
    public static final int zPolicy_DisableClosedCaptioning = 165;
    public static final int zPolicy_DisableManualClosedCaptioning = 166;
    public static final int zPolicy_DisableQnA = 167;
    public static final int zPolicy_DisableSlideControl = 168;
    /**
     * Meeting and webinar variants are not ordered consistently across this interface. For polls,
     * DisableMeetingPolls is 169 and DisableWebinarPolls is 170, but DisableWebinarSurvey is 171
     * while DisableMeetingSurvey is far away at 198.
     */
    public static final int zPolicy_DisableMeetingPolls = 169;
    public static final int zPolicy_DisableWebinarPolls = 170;
    public static final int zPolicy_DisableWebinarSurvey = 171;
    public static final int zPolicy_DisableNonVerbalFeedback = 172;
    public static final int zPolicy_DisableMeetingReactions = 173;
    public static final int zPolicy_DisableWebinarReactions = 174;
    public static final int zPolicy_DisableJoinE2EEMeeting = 175;
    public static final int zPolicy_EnableAutoReverseVirtualBkgnd = 176;
    public static final int zPolicy_NotifyCMRWhenAvailable = 177;
    public static final int zPolicy_ShowPMINumberInMeetingsTab = 178;
    public static final int zPolicy_LivePerformanceAudio = 179;
    public static final int zPolicy_PersonalizedVoiceIsolation = 180;
    public static final int zPolicy_EnableAsioDevice = 181;
    public static final int zPolicy_DisableBroadcastBOMessage = 182;
    public static final int zPolicy_EnableLaunchAppForIncomingCalls = 183;
    public static final int zPolicy_SetCommandForIncomingCalls = 184;
    public static final int zPolicy_DisplayParticipantsNamesInRecording = 185;
    public static final int zPolicy_DisableLiveTranscription = 186;
    public static final int zPolicy_DisableDirectMessage = 187;
    public static final int zPolicy_DisableInMeetingWhiteBoard = 188;
    public static final int zPolicy_DisableInMeetingZoomNotes = 189;
    public static final int zPolicy_HideParticipantAvatar = 190;
    public static final int zPolicy_Enable_Animation_Emoji_First_Time_Show_Tips = 191;
    public static final int zPolicy_DisablePersistMeetingChat = 192;
    public static final int zPolicy_SetMeetingTimers = 193;
    public static final int zPolicy_VideoRenderingPostProcessing = 194;
    public static final int zPolicy_VideoCapturingMethod = 195;
    public static final int zPolicy_EnableAutoDimVideoWhenFlashing = 196;
    public static final int zPolicy_DisableJoinWebinar = 197;
    public static final int zPolicy_DisableMeetingSurvey = 198;
    public static final int zPolicy_DisableStatusSharingInCalendar = 199;
    public static final int zPolicy_DisableSaveCaptions = 200;
    public static final int zPolicy_DisableSideCar = 201;
    public static final int zPolicy_OptimizeForConferenceRoom = 202;
    /**
     * EnableParticipantsPerRoomWhenCreateBO at 203 and SetParticipantsPerRoomWhenCreateBO at 204
     * are separate ids, one holding the enable name and one the set name.
     */
    public static final int zPolicy_EnableParticipantsPerRoomWhenCreateBO = 203;
    public static final int zPolicy_SetParticipantsPerRoomWhenCreateBO = 204;
    public static final int zPolicy_EnableZCCNativeVideo = 205;
    public static final int zPolicy_TranslationFreeTrialCount = 206;
    public static final int zPolicy_OverrideEnforceSigninIntercloud = 207;
    /**
     * Ids 208 to 219 are the twelve ICP_ names, starting with ICP_DisableAllFeatures. Their
     * suffixes repeat earlier ids at varying distances. DisableMeetingChat is 128 and
     * ICP_DisableMeetingChat is 209, 81 apart. DisableScreenShare is 126 and
     * ICP_DisableScreenShare is 210, 84 apart.
     */
    public static final int zPolicy_ICP_DisableAllFeatures = 208;
    public static final int zPolicy_ICP_DisableMeetingChat = 209;
    public static final int zPolicy_ICP_DisableScreenShare = 210;
    public static final int zPolicy_ICP_DisableMeetingReactions = 211;
    public static final int zPolicy_ICP_DisableMeetingFileTransfer = 212;
    public static final int zPolicy_ICP_DisableAnnotation = 213;
    public static final int zPolicy_ICP_DisableWhiteBoard = 214;
    public static final int zPolicy_ICP_DisableLocalRecording = 215;
    public static final int zPolicy_ICP_DisableClosedCaptioning = 216;
    public static final int zPolicy_ICP_DisableRemoteControl = 217;
    public static final int zPolicy_ICP_DisableMeetingPolls = 218;
    public static final int zPolicy_ICP_DisableComputerAudio = 219;
    /**
     * Id 220 ends the ICP_ run. From here on the names have no shared prefix until the
     * SetShortCuts_ run begins at 488.
     */
    public static final int zPolicy_DisableSyncLyncStatus = 220;
    public static final int zPolicy_ShowOnlineUser = 221;
    public static final int zPolicy_OnlineReminderOn = 222;
    public static final int zPolicy_OfflineReminderOn = 223;
    public static final int zPolicy_ShowProfilePicture = 224;
    public static final int zPolicy_EnableIMMessageReminder = 225;
    public static final int zPolicy_SurpressAudioPrompt = 226;
    public static final int zPolicy_EnableMuteOnEntry = 227;
    public static final int zPolicy_EnableDriveMode = 228;
    public static final int zPolicy_EnableAutoCopyConfInvitationURL = 229;
    public static final int zPolicy_EnableAirPlayMode = 230;
    public static final int zPolicy_ShowNameTagInRender = 231;
    public static final int zPolicy_ShowOfflineBuddy = 232;
    public static final int zPolicy_PlaySoundForIMMessage = 233;
    public static final int zPolicy_EnableShareAudio = 234;
    public static final int zPolicy_EnableShareVideo = 235;
    public static final int zPolicy_EnableOptimizeVideoShareClip = 236;
    public static final int zPolicy_VideoShareFpsResolution = 237;
    public static final int zPolicy_EnableStereoMicRecording = 238;
    public static final int zPolicy_NotPlaySpeakerWhenSystemMuted = 239;
    public static final int zPolicy_EnableStereo = 240;
    public static final int zPolicy_OriginalSoundChangable = 241;
    public static final int zPolicy_LivePerformanceAudioChangable = 242;
    public static final int zPolicy_DisableSyncOutlook = 243;
    public static final int zPolicy_EnableAutoHideToolbar = 244;
    /**
     * UnknownAutoHideToolbar at 245 is adjacent to EnableAutoHideToolbar at 244 but is its own id.
     */
    public static final int zPolicy_UnknownAutoHideToolbar = 245;
    public static final int zPolicy_DisableHardwareEncode = 246;
    public static final int zPolicy_CloseToQuit = 247;
    public static final int zPolicy_EnableSideBySide = 248;
    public static final int zPolicy_DonnotReminderPathIsNetwork = 249;
    public static final int zPolicy_Enable49Video = 250;
    public static final int zPolicy_DisablePushToTalk = 251;
    public static final int zPolicy_EnableLimitShareFPS = 252;
    public static final int zPolicy_EnableSplitScreen = 253;
    public static final int zPolicy_HideThumnailInShare = 254;
    public static final int zPolicy_ShowTimeStamp = 255;
    public static final int zPolicy_EnableOptimizeForEditor = 256;
    public static final int zPolicy_LegacyCaptureMode = 257;
    public static final int zPolicy_EnableMultiAudioRecord = 258;
    public static final int zPolicy_EnableFaceBeauty = 259;
    public static final int zPolicy_EnableVirtualBackground = 260;
    public static final int zPolicy_HideSelfVideo = 261;
    public static final int zPolicy_ShowZoomWinWhenSharing = 262;
    public static final int zPolicy_EnableAECMode = 263;
    public static final int zPolicy_UseOriginalVideo = 264;
    public static final int zPolicy_AutoMaxWhenViewSharing = 265;
    public static final int zPolicy_PopupParticipantWindow = 266;
    public static final int zPolicy_PopupChatWindow = 267;
    public static final int zPolicy_PopupQAWindow = 268;
    public static final int zPolicy_EnableSpotlightSelf = 269;
    public static final int zPolicy_MicKeepOriInput = 270;
    public static final int zPolicy_EnableHighFideMusicMode = 271;
    public static final int zPolicy_EnableEchoCancellation = 272;
    public static final int zPolicy_UseSeparateRingSpk = 273;
    public static final int zPolicy_UseSpecificInputChannels = 274;
    public static final int zPolicy_ShowBandwidthVideoStatusAgain = 275;
    public static final int zPolicy_EnableCaptureObjByPicker = 276;
    public static final int zPolicy_EnableGreenBorder = 277;
    public static final int zPolicy_EnableShareSelectedWndOnly = 278;
    public static final int zPolicy_EnableShowAudioLogMenu = 279;
    public static final int zPolicy_EnableAudioLogEx = 280;
    public static final int zPolicy_EnableTemporalDeNoise = 281;
    public static final int zPolicy_EnableStabilizationMode = 282;
    public static final int zPolicy_PowerSchemaModified = 283;
    public static final int zPolicy_AcousticFence = 284;
    /**
     * Noise suppression settings are spread out. SetAdvancedNoiseSuppressionMode is 285 and
     * SetNoiseSuppressionNoiseLevel is 286. NoiseSuppressionLevel is 296,
     * AdvancedNoiseSuppressionLevel is 297 and SuppressBackgroundNoiseMode is 299, so five
     * separate ids share this theme.
     */
    public static final int zPolicy_SetAdvancedNoiseSuppressionMode = 285;
    public static final int zPolicy_SetNoiseSuppressionNoiseLevel = 286;
    public static final int zPolicy_SetMicPickupRange = 287;
    public static final int zPolicy_EnableGPUAccWithSmartMode = 288;
    public static final int zPolicy_EnableSuperResolution = 289;
    public static final int zPolicy_EnableHardwareAccForVideoSend = 290;
    public static final int zPolicy_EnableHardwareAccForVideoReceive = 291;
    public static final int zPolicy_EnableGPUComputeUtilization = 292;
    public static final int zPolicy_EnableSaveAllRecordTemporalFiles = 293;
    public static final int zPolicy_ShowVideoOnDocShare = 294;
    public static final int zPolicy_ScreenCaptureMode = 295;
    public static final int zPolicy_NoiseSuppressionLevel = 296;
    public static final int zPolicy_AdvancedNoiseSuppressionLevel = 297;
    public static final int zPolicy_FollowHostVideoOrder = 298;
    public static final int zPolicy_SuppressBackgroundNoiseMode = 299;
    /**
     * EchoCancellationLevel at 300 is a different id from EnableEchoCancellation at 272.
     */
    public static final int zPolicy_EchoCancellationLevel = 300;
    public static final int zPolicy_AudioSignalProcessType = 301;
    public static final int zPolicy_AudioProfile = 302;
    public static final int zPolicy_VideoRenderMethod = 303;
    public static final int zPolicy_EnableDoNotDisturbInSharing = 304;
    public static final int zPolicy_ReactionSkinTone = 305;
    public static final int zPolicy_RecentEmojiList = 306;
    public static final int zPolicy_EmojiPackageReady = 307;
    public static final int zPolicy_SetVideoUILayout = 308;
    public static final int zPolicy_GreenRoomGuidePromptedCount = 309;
    public static final int zPolicy_EndWebinarToDebriefSessionPromptedCount = 310;
    public static final int zPolicy_SetShareLimitFPS = 311;
    /**
     * The Webinar and Meeting forms in ids 312 to 318 keep one order: the Webinar id is always one
     * below its Meeting partner. That gives 312 and 313, 314 and 315, and 317 and 318. This holds
     * only within this stretch; the polls pair at 169 and 170 runs the other way.
     */
    public static final int zPolicy_SetMultiShareSettingTypeInWebinar = 312;
    public static final int zPolicy_SetMultiShareSettingTypeInMeeting = 313;
    public static final int zPolicy_SetAttendeeControlModeInWebinar = 314;
    public static final int zPolicy_SetAttendeeControlModeInMeeting = 315;
    public static final int zPolicy_SetFeedbackAndMessageNotifyOn = 316;
    public static final int zPolicy_SetChatPriviledgeInWebinar = 317;
    public static final int zPolicy_SetChatPriviledgeInMeeting = 318;
    public static final int zPolicy_DisableParticipantRename = 319;
    public static final int zPolicy_SetFTEActions = 320;
    public static final int zPolicy_SetCCFontSize = 321;
    public static final int zPolicy_SyncFullScreenDualMonitor = 322;
    public static final int zPolicy_SetOriginalSoundMicID = 323;
    /**
     * Ids 324 to 331 are adjacent SetUse names. Ids 324 to 328 name system default or
     * communication devices, and 329 to 331 name the VOIP, Callin and Callout audio choices.
     */
    public static final int zPolicy_SetUseSystemDefaultMicForVOIP = 324;
    public static final int zPolicy_SetUseSystemDefaultSpeakerForVOIP = 325;
    public static final int zPolicy_SetUseSystemCommunicationMicForVOIP = 326;
    public static final int zPolicy_SetUseSystemCommunicationSpeakerForVOIP = 327;
    public static final int zPolicy_SetUseSystemDefaultSpeakerForRing = 328;
    public static final int zPolicy_SetUseVOIPForAudio = 329;
    public static final int zPolicy_SetUseCallinForAudio = 330;
    public static final int zPolicy_SetUseCalloutForAudio = 331;
    /**
     * Device identity settings run from 332 to 339. Speaker is 332 for the id, with RingSpeakerID
     * at 333 before SetSpeakerName at 334. Mic is 335 and 336, and camera is 337 to 339, where
     * SetCameraAlias adds a third name.
     */
    public static final int zPolicy_SetSpeakerID = 332;
    public static final int zPolicy_SetRingSpeakerID = 333;
    public static final int zPolicy_SetSpeakerName = 334;
    public static final int zPolicy_SetMicID = 335;
    public static final int zPolicy_SetMicName = 336;
    public static final int zPolicy_SetCameraID = 337;
    public static final int zPolicy_SetCameraName = 338;
    public static final int zPolicy_SetCameraAlias = 339;
    /**
     * The six CfgPlaceholder names take 340 to 345 in a row. Each is an ordinary id, counted in
     * the dense 0 to 623 range like any other.
     */
    public static final int zPolicy_SetVBCfgPlaceholder = 340;
    public static final int zPolicy_SetWallpaperCfgPlaceholder = 341;
    public static final int zPolicy_SetAvatarCfgPlaceholder = 342;
    public static final int zPolicy_SetVideoFilterCfgPlaceholder = 343;
    public static final int zPolicy_SetStudioEffectCfgPlaceholder = 344;
    public static final int zPolicy_SetCameraRotationCfgPlaceholder = 345;
    public static final int zPolicy_SetVideoBackgroundPath = 346;
    /**
     * SetVideoBackgroundPath at 346 and SetVideoBackgroundData at 347 are two ids, one per name.
     */
    public static final int zPolicy_SetVideoBackgroundData = 347;
    public static final int zPolicy_SetSavedUserMeetingID = 348;
    /**
     * The Callme names are 349 to 352, with SetCallmeRemeberNumber spelled as shown. References
     * must use that exact spelling.
     */
    public static final int zPolicy_SetCallmeNumberForReuse = 349;
    public static final int zPolicy_SetCallmeRemeberNumber = 350;
    public static final int zPolicy_SetCallmeTeleNumber = 351;
    public static final int zPolicy_SetCallmeAreaCode = 352;
    public static final int zPolicy_SetMessengerDNDParam = 353;
    public static final int zPolicy_SetUserNameForJoinMeeting = 354;
    public static final int zPolicy_SetMessengerIdleMinutes = 355;
    public static final int zPolicy_VideoSharingHardware = 356;
    public static final int zPolicy_SetBOConfig = 357;
    public static final int zPolicy_EnableHandGestureCapture = 358;
    public static final int zPolicy_AutoShowCaption = 359;
    public static final int zPolicy_ShowSmartSummaryTip = 360;
    public static final int zPolicy_MicDeviceChannelInfo = 361;
    public static final int zPolicy_SetRecordLayout = 362;
    public static final int zPolicy_SetRecordContentType = 363;
    public static final int zPolicy_ShowQueryTip = 364;
    public static final int zPolicy_Record_Resolution = 365;
    public static final int zPolicy_ImmersiveTipCloseCount = 366;
    public static final int zPolicy_UpdateWnd_DoNotRemindAgain = 367;
    public static final int zPolicy_PairRoomSettingTipShownCount = 368;
    public static final int zPolicy_ShowPairRoomFeature = 369;
    /**
     * IPC_CAMERA_V1 is 370 and IPC_CAMERA_V2 is 371. The V1 and V2 suffixes match their order.
     */
    public static final int zPolicy_IPC_CAMERA_V1 = 370;
    public static final int zPolicy_IPC_CAMERA_V2 = 371;
    public static final int zPolicy_ShowJoinLeaveTip = 372;
    public static final int zPolicy_MusicDetectedTipClosed = 373;
    public static final int zPolicy_AutoConnectAudio = 374;
    public static final int zPolicy_VideoAspectRatio = 375;
    public static final int zPolicy_VirtualBackgroundLifecycle = 376;
    public static final int zPolicy_ShowInviteUrl = 377;
    public static final int zPolicy_DisablePMIAlertClosed = 378;
    public static final int zPolicy_UseWebSettingAlertClosed = 379;
    public static final int zPolicy_MirrorCameraMidified = 380;
    public static final int zPolicy_ForceOpenPasscodeAlertClosed = 381;
    public static final int zPolicy_ForceOpenWaitingRoomAlertClosed = 382;
    public static final int zPolicy_EnableBlurSnapshot = 383;
    /**
     * Ids 385 to 393 are nine Annotate style names, from Color to FadePenWidth. AnnoterFadePenUsed
     * at 394 and AnnoStarterGuideShown at 395 follow, then the Anno toolbar names.
     */
    public static final int zPolicy_AnnotateHardwareAcceleration = 384;
    public static final int zPolicy_AnnotateColor = 385;
    public static final int zPolicy_AnnotateLineWidth = 386;
    public static final int zPolicy_AnnotateHighlighterWidth = 387;
    public static final int zPolicy_AnnotateTextStyle = 388;
    public static final int zPolicy_AnnotateFontSize = 389;
    public static final int zPolicy_AnnotateFontWeight = 390;
    public static final int zPolicy_AnnotateTextBoxColor = 391;
    public static final int zPolicy_AnnotateShapeTextColor = 392;
    public static final int zPolicy_AnnotateFadePenWidth = 393;
    public static final int zPolicy_AnnoterFadePenUsed = 394;
    public static final int zPolicy_AnnoStarterGuideShown = 395;
    /**
     * The Anno toolbar layout names take 396 to 400 in the order Edge, Dock, PositionX, PositionY
     * and Orientation.
     */
    public static final int zPolicy_AnnoToolbarLayoutEdge = 396;
    public static final int zPolicy_AnnoToolbarLayoutDock = 397;
    public static final int zPolicy_AnnoToolbarLayoutPositionX = 398;
    public static final int zPolicy_AnnoToolbarLayoutPositionY = 399;
    public static final int zPolicy_AnnoToolbarLayoutOrientation = 400;
    /**
     * The nine Whiteboard style names at 401 to 409 follow the same suffix order as Annotate 385
     * to 393. Each one is 16 higher, so WhiteboardColor at 401 equals AnnotateColor 385 plus 16.
     */
    public static final int zPolicy_WhiteboardColor = 401;
    public static final int zPolicy_WhiteboardLineWidth = 402;
    public static final int zPolicy_WhiteboardHighlighterWidth = 403;
    public static final int zPolicy_WhiteboardTextStyle = 404;
    public static final int zPolicy_WhiteboardFontSize = 405;
    public static final int zPolicy_WhiteboardFontWeight = 406;
    public static final int zPolicy_WhiteboardTextBoxColor = 407;
    public static final int zPolicy_WhiteboardShapeTextColor = 408;
    public static final int zPolicy_WhiteboardFadePenWidth = 409;
    /**
     * The Whiteboard toolbar names at 410 to 414 keep the Anno toolbar order but sit 14 above it:
     * AnnoToolbarLayoutEdge is 396 and WhiteboardToolbarLayoutEdge is 410. No single offset maps
     * all Anno ids to Whiteboard ids.
     */
    public static final int zPolicy_WhiteboardToolbarLayoutEdge = 410;
    public static final int zPolicy_WhiteboardToolbarLayoutDock = 411;
    public static final int zPolicy_WhiteboardToolbarLayoutPositionX = 412;
    public static final int zPolicy_WhiteboardToolbarLayoutPositionY = 413;
    public static final int zPolicy_WhiteboardToolbarLayoutOrientation = 414;
    public static final int zPolicy_MaskInfo_ShowOrHide = 415;
    public static final int zPolicy_NoNeedConfirmToDeleteVB = 416;
    /**
     * Light_Adaption 417, Auto_Light_Adaption 418 and LIGHT_Adaption_Manual_Value 419 are
     * consecutive, with letter case kept as shown.
     */
    public static final int zPolicy_Light_Adaption = 417;
    public static final int zPolicy_Auto_Light_Adaption = 418;
    public static final int zPolicy_LIGHT_Adaption_Manual_Value = 419;
    /**
     * Face_Beauty_Strength_Value at 420 and EnableFaceBeauty at 259 are separate ids.
     */
    public static final int zPolicy_Face_Beauty_Strength_Value = 420;
    public static final int zPolicy_Share_Session_Disable_UDP = 421;
    public static final int zPolicy_Share_Session_Share_Select_Mode = 422;
    public static final int zPolicy_IsVideoFilterPersist = 423;
    public static final int zPolicy_Is3DAvatarPersist = 424;
    /**
     * The Persist flags are not contiguous. IsVideoFilterPersist is 423 and Is3DAvatarPersist is
     * 424, but IsStudioEffectPersist is 430, with 425 to 429 between them.
     */
    public static final int zPolicy_PSMarks = 425;
    public static final int zPolicy_FaceMakeupSetting = 426;
    public static final int zPolicy_StudioEffectSetting = 427;
    public static final int zPolicy_StudioEffectCustomColor = 428;
    public static final int zPolicy_HidePhoneInComingCallWhileInMeeting = 429;
    public static final int zPolicy_IsStudioEffectPersist = 430;
    public static final int zPolicy_SelectedRingtone = 431;
    public static final int zPolicy_ShowShareMultipleSelectTooltip = 432;
    public static final int zPolicy_ShowShareMultipleScreensSelectTooltip = 433;
    public static final int zPolicy_ShowAvatarInMeetingChat = 434;
    public static final int zPolicy_ShowMyReactionOnToolBar = 435;
    public static final int zPolicy_ShowWhiteboardTip = 436;
    public static final int zPolicy_ShowHandGestureTip = 437;
    public static final int zPolicy_PlayChimeWhenRaiseHand = 438;
    public static final int zPolicy_EnableMeetingAnimatedReactions = 439;
    public static final int zPolicy_HideMeetingSelfView = 440;
    /**
     * The five Mesh names take 441 to 445.
     */
    public static final int zPolicy_MeshMulticastIP = 441;
    public static final int zPolicy_MeshMulticastPort = 442;
    public static final int zPolicy_MeshListenPortRange = 443;
    public static final int zPolicy_EnableGuestMesh = 444;
    public static final int zPolicy_EnableMeshNetworking = 445;
    public static final int zPolicy_PreferVideoRes = 446;
    public static final int zPolicy_DisableWhiteboardFileUpload = 447;
    public static final int zPolicy_AutoFramingConfig = 448;
    public static final int zPolicy_HideAutoAcceptRemoteControlReq = 449;
    public static final int zPolicy_DisableSmartMeetingSummaries = 450;
    public static final int zPolicy_DisableAICQueries = 451;
    public static final int zPolicy_PopoutNotesWindow = 452;
    public static final int zPolicy_MSAdditionalLanguageTip = 453;
    public static final int zPolicy_ShowBackClassicWBTip = 454;
    public static final int zPolicy_DisableAssignTypist = 455;
    /**
     * ClientCoachMarkShowCount at 456 and MeetingCoachMarkShowCount at 457 are adjacent ids.
     */
    public static final int zPolicy_ClientCoachMarkShowCount = 456;
    public static final int zPolicy_MeetingCoachMarkShowCount = 457;
    public static final int zPolicy_DisableLinkPreviewOfMessenger = 458;
    public static final int zPolicy_ShowProfilePhotosOfMessenger = 459;
    public static final int zPolicy_OpenChatNotificationsInNewWindow = 460;
    public static final int zPolicy_MuteIMNotificationWhenInMeeting = 461;
    /**
     * Ids 462 to 470 are the nine ShowXInSidebar names. KeepOnlyOneSectionOpenInChat at 471 falls
     * outside that run.
     */
    public static final int zPolicy_ShowMentionsInSidebar = 462;
    public static final int zPolicy_ShowMissedCallsInSidebar = 463;
    public static final int zPolicy_ShowContactRequestsInSidebar = 464;
    public static final int zPolicy_ShowDraftsInSidebar = 465;
    public static final int zPolicy_ShowBookmarksInSidebar = 466;
    public static final int zPolicy_ShowRemindersInSidebar = 467;
    public static final int zPolicy_ShowGetStartedInSidebar = 468;
    public static final int zPolicy_ShowChannelRecommendationInSidebar = 469;
    public static final int zPolicy_ShowFilesInSidebar = 470;
    public static final int zPolicy_KeepOnlyOneSectionOpenInChat = 471;
    public static final int zPolicy_SeparateIMChatAndChannel = 472;
    public static final int zPolicy_ThresholdToRemindMeetingTime = 473;
    public static final int zPolicy_SetShareRecordAfterConvert = 474;
    /**
     * Ids 475 to 482 are eight SetMessenger names in a row. SetMessengerDNDParam at 353 and
     * SetMessengerIdleMinutes at 355 share the prefix but sit far below, so the prefix alone does
     * not mark one range.
     */
    public static final int zPolicy_SetMessengerLeftSidebarColor = 475;
    public static final int zPolicy_SetMessengerShowVoiceMessageButton = 476;
    public static final int zPolicy_SetMessengerShowVideoMessageButton = 477;
    public static final int zPolicy_SetMessengerUserOptionShowVoiceMessage = 478;
    public static final int zPolicy_SetMessengerUserOptionShowVideoMessage = 479;
    public static final int zPolicy_SetMessengerShowTopItemChannelRecommendation = 480;
    public static final int zPolicy_SetMessengerShowCodeSnippetButton = 481;
    public static final int zPolicy_SetMessengerDoNotDropThread = 482;
    public static final int zPolicy_IMNotificationBannerAlwaysShow = 483;
    public static final int zPolicy_IMNotificationMessagePreviewsShow = 484;
    public static final int zPolicy_Update_ChatDisplayFontSize = 485;
    public static final int zPolicy_ClickToCallDefault = 486;
    public static final int zPolicy_SetActivationCodeToForceLogin = 487;
    /**
     * The SetShortCuts_ run spans 488 to 559, which is 72 ids, starting with
     * SetShortCuts_First_Time_Show_Tips. Names are kept exactly as declared, including mixed
     * casing such as Mute_Or_unMute_Audio_ExceptHost at 499.
     */
    public static final int zPolicy_SetShortCuts_First_Time_Show_Tips = 488;
    public static final int zPolicy_SetShortCuts_Navigate_PopupWindow = 489;
    public static final int zPolicy_SetShortCuts_Focus_MeetingControls = 490;
    public static final int zPolicy_SetShortCuts_View_PreviousGallery = 491;
    public static final int zPolicy_SetShortCuts_View_NextGallery = 492;
    public static final int zPolicy_SetShortCuts_Toggle_ShowMeettingControls = 493;
    public static final int zPolicy_SetShortCuts_Switch_SpeakerView = 494;
    public static final int zPolicy_SetShortCuts_Switch_GalleryView = 495;
    public static final int zPolicy_SetShortCuts_Close_CurrentWindow = 496;
    public static final int zPolicy_SetShortCuts_Start_Or_Stop_Video = 497;
    public static final int zPolicy_SetShortCuts_Mute_Or_Unmute_Audio = 498;
    public static final int zPolicy_SetShortCuts_Mute_Or_unMute_Audio_ExceptHost = 499;
    public static final int zPolicy_SetShortCuts_Start_Or_Stop_ShareScreen = 500;
    public static final int zPolicy_SetShortCuts_Show_Or_Hide_AppShareWindow = 501;
    public static final int zPolicy_SetShortCuts_Pause_Or_Resume_ShareScreen = 502;
    public static final int zPolicy_SetShortCuts_Start_Or_Stop_LocalRecording = 503;
    public static final int zPolicy_SetShortCuts_Start_Or_Stop_CloudRecording = 504;
    public static final int zPolicy_SetShortCuts_Pause_Or_Resume_Recording = 505;
    public static final int zPolicy_SetShortCuts_Switch_Camera = 506;
    public static final int zPolicy_SetShortCuts_Enter_Or_Exit_FullScreen = 507;
    public static final int zPolicy_SetShortCuts_Show_Or_Hide_Chat = 508;
    public static final int zPolicy_SetShortCuts_Show_Or_Hide_ManageParticipant = 509;
    public static final int zPolicy_SetShortCuts_Open_Invite_Window = 510;
    public static final int zPolicy_SetShortCuts_Copy_Invite_Link = 511;
    public static final int zPolicy_SetShortCuts_Raise_Or_Lower_Hand = 512;
    public static final int zPolicy_SetShortCuts_End_Metting = 513;
    public static final int zPolicy_SetShortCuts_Gain_RemoteControl = 514;
    public static final int zPolicy_SetShortCuts_Stop_RemoteControl = 515;
    public static final int zPolicy_SetShortCuts_Announce_ActiveSpeakerName = 516;
    public static final int zPolicy_SetShortCuts_Show_Or_Hide_Meeting_Controls = 517;
    public static final int zPolicy_SetShortCuts_Enlarge_ChatDisplayFontSize = 518;
    public static final int zPolicy_SetShortCuts_Reduce_ChatDisplayFontSize = 519;
    public static final int zPolicy_SetShortCuts_Take_Screenshot = 520;
    public static final int zPolicy_SetShortCuts_Switch_Portait_Or_Landscape_View = 521;
    public static final int zPolicy_SetShortCuts_Close_CurrentChatSession = 522;
    public static final int zPolicy_SetShortCuts_SwitchSessionUp = 523;
    public static final int zPolicy_SetShortCuts_SwitchSessionDown = 524;
    public static final int zPolicy_SetShortCuts_SwitchRetracedSessionLeft = 525;
    public static final int zPolicy_SetShortCuts_SwitchRetracedSessionRight = 526;
    public static final int zPolicy_SetShortCuts_JumpToSession = 527;
    public static final int zPolicy_SetShortCuts_NewChat = 528;
    public static final int zPolicy_SetShortCuts_ChatListCollapseAll = 529;
    public static final int zPolicy_SetShortCuts_Search = 530;
    public static final int zPolicy_SetShortCuts_AddNewLine = 531;
    public static final int zPolicy_SetShortCuts_SendMessage = 532;
    public static final int zPolicy_SetShortCuts_BringFocusToMasterList = 533;
    public static final int zPolicy_SetShortCuts_JumpToRecentlyMessage = 534;
    public static final int zPolicy_SetShortCuts_AddMembers = 535;
    public static final int zPolicy_SetShortCuts_JumpToUnreadMessages = 536;
    public static final int zPolicy_SetShortCuts_ShowDiagnostic = 537;
    /**
     * The PhoneCall shortcuts take 538 to 544 in the order End, Accept, Decline, Mute, Hold, Place
     * and Transfer.
     */
    public static final int zPolicy_SetShortCuts_End_PhoneCall = 538;
    public static final int zPolicy_SetShortCuts_Accept_PhoneCall = 539;
    public static final int zPolicy_SetShortCuts_Decline_PhoneCall = 540;
    public static final int zPolicy_SetShortCuts_Mute_PhoneCall = 541;
    public static final int zPolicy_SetShortCuts_Hold_PhoneCall = 542;
    public static final int zPolicy_SetShortCuts_Place_PhoneCall = 543;
    public static final int zPolicy_SetShortCuts_Transfer_PhoneCall = 544;
    public static final int zPolicy_SetShortCuts_ShowHideMeetingCtrl_Notify = 545;
    public static final int zPolicy_SetShortCuts_PTRegisterResult_Notify = 546;
    /**
     * For digit n from 1 to 9, TopNavigationJumpTo n equals 546 plus n. TopNavigationJumpTo3 is
     * 549, and TopNavigationJumpTo9 is 555. TopNavigationJumpToSpecific follows at 556 and breaks
     * the digit pattern.
     */
    public static final int zPolicy_SetShortCuts_TopNavigationJumpTo1 = 547;
    public static final int zPolicy_SetShortCuts_TopNavigationJumpTo2 = 548;
    public static final int zPolicy_SetShortCuts_TopNavigationJumpTo3 = 549;
    public static final int zPolicy_SetShortCuts_TopNavigationJumpTo4 = 550;
    public static final int zPolicy_SetShortCuts_TopNavigationJumpTo5 = 551;
    public static final int zPolicy_SetShortCuts_TopNavigationJumpTo6 = 552;
    public static final int zPolicy_SetShortCuts_TopNavigationJumpTo7 = 553;
    public static final int zPolicy_SetShortCuts_TopNavigationJumpTo8 = 554;
    public static final int zPolicy_SetShortCuts_TopNavigationJumpTo9 = 555;
    public static final int zPolicy_SetShortCuts_TopNavigationJumpToSpecific = 556;
    /**
     * The next and previous tab shortcuts are 557 and 558.
     */
    public static final int zPolicy_SetShortCuts_TopNavigationMoveToNextTab = 557;
    public static final int zPolicy_SetShortCuts_TopNavigationMoveToPreviousTab = 558;
    /**
     * SetShortCuts_ShareLog at 559 is the last SetShortCuts_ id.
     */
    public static final int zPolicy_SetShortCuts_ShareLog = 559;
    /**
     * SetAccEventsOptions at 560 sits between the shortcut run and the VDI_ names, in neither
     * group.
     */
    public static final int zPolicy_SetAccEventsOptions = 560;
    /**
     * VDI_ names begin at 561 and run to 623. The range is broken by two unprefixed ids, so a
     * check on 561 to 623 alone also matches LogReserveHours and LogReserveSize.
     */
    public static final int zPolicy_VDI_ServiceUnavailableTipMsg = 561;
    public static final int zPolicy_VDI_ShareSubscribeFps = 562;
    public static final int zPolicy_VDI_ShareCaptureFps = 563;
    public static final int zPolicy_VDI_EnableDifferentVersionTip = 564;
    public static final int zPolicy_VDI_UDPPortBegin = 565;
    public static final int zPolicy_VDI_UDPPortEnd = 566;
    public static final int zPolicy_VDI_DisableBoostPowerScheme = 567;
    public static final int zPolicy_VDI_DisableShareOffload = 568;
    public static final int zPolicy_VDI_SessionType = 569;
    public static final int zPolicy_VDI_FallbackMode = 570;
    public static final int zPolicy_VDI_DisableUDPBridge = 571;
    public static final int zPolicy_VDI_DisableICABridge = 572;
    public static final int zPolicy_VDI_DisableMMRDirect = 573;
    public static final int zPolicy_VDI_SortBuddyMaxCount = 574;
    public static final int zPolicy_VDI_PingServerFromThinClient = 575;
    public static final int zPolicy_VDI_PingServerFromThinClient_OffloadConfRequest = 576;
    public static final int zPolicy_VDI_PingServerFromVDIGW = 577;
    public static final int zPolicy_VDI_DisableSyncDesktopVolumeToTerminal = 578;
    public static final int zPolicy_VDI_UDPTunnelConnectRepeateTime = 579;
    public static final int zPolicy_VDI_EnableShareAudioSound = 580;
    public static final int zPolicy_VDI_EnableOptimizeForVideo = 581;
    public static final int zPolicy_VDI_EnableVMwareVDPSessionNotification = 582;
    public static final int zPolicy_VDI_DisableMediaOffloadInPT = 583;
    public static final int zPolicy_VDI_IncompatibleTipMsg = 584;
    public static final int zPolicy_VDI_MinPluginVersion = 585;
    public static final int zPolicy_VDI_ForceWallView3x3 = 586;
    public static final int zPolicy_VDI_DisableWallView7x7 = 587;
    public static final int zPolicy_VDI_DisableHighSamplerate = 588;
    public static final int zPolicy_VDI_DisableVirtualBackround = 589;
    public static final int zPolicy_VDI_DisableSyncClientCapsToPlugin = 590;
    public static final int zPolicy_VDI_DoTComplianceMode = 591;
    public static final int zPolicy_VDI_LogLevel = 592;
    public static final int zPolicy_VDI_AllowEnableLog = 593;
    public static final int zPolicy_VDI_EnableOriginalDesktopVisibilityDetection = 594;
    public static final int zPolicy_VDI_DetectThreshold = 595;
    public static final int zPolicy_VDI_FallbackModeTipMsg = 596;
    /**
     * LogReserveHours at 597 and LogReserveSize at 598 carry no VDI_ prefix despite sitting inside
     * the VDI_ range.
     */
    public static final int zPolicy_LogReserveHours = 597;
    public static final int zPolicy_LogReserveSize = 598;
    public static final int zPolicy_VDI_AllowPluginDSCPMarking = 599;
    /**
     * VDI_DSCP_QOS_Audio at 600 and VDI_DSCP_QOS_Video at 601 directly follow
     * VDI_AllowPluginDSCPMarking at 599.
     */
    public static final int zPolicy_VDI_DSCP_QOS_Audio = 600;
    public static final int zPolicy_VDI_DSCP_QOS_Video = 601;
    public static final int zPolicy_VDI_EnableWMIProvider = 602;
    public static final int zPolicy_VDI_GPOBandwidthOverrideWeb = 603;
    /**
     * Two _Phone names repeat an earlier VDI_ suffix exactly 33 higher. DisableUDPBridge is 571
     * and its _Phone form is 604; DisableMMRDirect is 573 and its _Phone form is 606.
     * DisableChannelBridge_Phone at 605 has no same-named partner.
     */
    public static final int zPolicy_VDI_DisableUDPBridge_Phone = 604;
    public static final int zPolicy_VDI_DisableChannelBridge_Phone = 605;
    public static final int zPolicy_VDI_DisableMMRDirect_Phone = 606;
    public static final int zPolicy_VDI_PhoneCallTipMsg = 607;
    public static final int zPolicy_VDI_DisableAWSPlatform = 608;
    /**
     * VDI_AutoUpdatePluginVersion at 609 is followed by Win and Mac variants at 610 and 611, three
     * separate ids.
     */
    public static final int zPolicy_VDI_AutoUpdatePluginVersion = 609;
    public static final int zPolicy_VDI_AutoUpdatePluginVersionWin = 610;
    public static final int zPolicy_VDI_AutoUpdatePluginVersionMac = 611;
    public static final int zPolicy_VDI_EnableVDIPluginAutoUpgrade = 612;
    public static final int zPolicy_VDI_UpdatePluginLater = 613;
    public static final int zPolicy_VDI_EnableVDIPluginAutoUpdateOptOut = 614;
    public static final int zPolicy_VDI_CheckHdxMediaOptimization = 615;
    public static final int zPolicy_VDI_ChannelStressTester = 616;
    public static final int zPolicy_VDI_DumpReserveCount = 617;
    public static final int zPolicy_VDI_DisableUnmuteSpeakerPrompt = 618;
    public static final int zPolicy_VDI_TroubleshootForUIOverlap = 619;
    public static final int zPolicy_VDI_DisableScreenshotOptimization = 620;
    public static final int zPolicy_VDI_DisableGreenRoom = 621;
    public static final int zPolicy_VDI_PluginInstallPathSignatureCheck = 622;
    /**
     * The highest real id, 623. Adding an id after it keeps the numbering dense only if the new id
     * takes 624 and zPolicy_LastKnownId moves to 625.
     */
    public static final int zPolicy_VDI_DisableNewAnnotationToolbar = 623;
    /**
     * Equals the highest id plus one, 623 + 1, so it is an exclusive bound and not an id itself.
     * Paired with zPolicy_KnownIdStart it gives the half-open range 0 to 624. A loop from
     * KnownIdStart while id < LastKnownId visits each of the 624 ids once.
     */
    public static final int zPolicy_LastKnownId = 624;
    /**
     * Holds 0, the same value as zPolicy_EnableAutoUpdate, and forms the inclusive lower end of
     * the half-open range that zPolicy_LastKnownId closes. The count of ids, 624 − 0, comes from
     * subtracting the two bounds.
     */
    public static final int zPolicy_KnownIdStart = 0;
}
