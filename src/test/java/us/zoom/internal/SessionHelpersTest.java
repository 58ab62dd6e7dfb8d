/*
 * Drives each session helper (chat, command channel, live stream, cloud recording, phone invite,
 * live transcription and CRC device calls) through the SDK facade, while the standin.engine
 * classes play the remote side and report what they received. One delegate appends every
 * callback's arguments, or a short "name:text" string, to a shared events list. events() runs the
 * main looper, then returns and clears what was heard, so each assertion sees only the callbacks
 * since the previous call. join must come before any helper is used, because it enters the session
 * and adds the remote user that user() turns into an SDK user. The last test checks the
 * integer-to-enum mappings directly, without a session.
 */
package us.zoom.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.engine.Chat;
import standin.engine.CmdChannel;
import standin.engine.Crc;
import standin.engine.Engine;
import standin.engine.LiveStream;
import standin.engine.Phone;
import standin.engine.Recording;
import standin.engine.Transcription;
import us.zoom.sdk.*;
import us.zoom.sdk.ZoomVideoSDKLiveTranscriptionHelper.ILiveTranscriptionLanguage;
import us.zoom.sdk.ZoomVideoSDKLiveTranscriptionHelper.ILiveTranscriptionMessageInfo;
import us.zoom.sdk.ZoomVideoSDKLiveTranscriptionHelper.ZoomVideoSDKLiveTranscriptionOperationType;
import us.zoom.sdk.ZoomVideoSDKLiveTranscriptionHelper.ZoomVideoSDKLiveTranscriptionStatus;

/**
 * Chat, command channel, live stream, cloud recording, phone, live transcription and CRC, each
 * run from the facade on the engine stand-in, with the rules their Java classes hold.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionHelpersTest {

    /**
     * Filled by the delegate and emptied by events(); entries keep callback order.
     */
    private final List<Object> events = new ArrayList<>();
    private ZoomVideoSDK sdk;
    /**
     * The remote user added by the latest join; a rejoin replaces it.
     */
    private Engine.User bob;

    /**
     * Enum statuses and message or handler objects go in as themselves, and user events as
     * "name:text" strings, so tests can compare whole lists with toString.
     */
    private final ZoomVideoSDKDelegate delegate = new SimpleZoomVideoSDKDelegate() {
        @Override public void onChatNewMessageNotify(ZoomVideoSDKChatHelper h, ZoomVideoSDKChatMessage m) { events.add(m); }
        @Override public void onChatDeleteMessageNotify(ZoomVideoSDKChatHelper h, String id, ZoomVideoSDKChatMessageDeleteType by) { events.add(by); }
        @Override public void onChatPrivilegeChanged(ZoomVideoSDKChatHelper h, ZoomVideoSDKChatPrivilegeType p) { events.add(p); }
        @Override public void onCommandReceived(ZoomVideoSDKUser sender, String cmd) { events.add(sender.getUserName() + ":" + cmd); }
        @Override public void onCommandChannelConnectResult(boolean ok) { events.add("connected " + ok); }
        @Override public void onLiveStreamStatusChanged(ZoomVideoSDKLiveStreamHelper h, ZoomVideoSDKLiveStreamStatus s) { events.add(s); }
        // Status and consent handler always go in as a pair, so the handler entry may be null; the
        // recording test expects null after each status it causes itself.
        @Override public void onCloudRecordingStatus(ZoomVideoSDKRecordingStatus s, ZoomVideoSDKRecordingConsentHandler c) { events.add(s); events.add(c); }
        @Override public void onUserRecordingConsent(ZoomVideoSDKUser user) { events.add("consent " + user.getUserName()); }
        @Override public void onInviteByPhoneStatus(ZoomVideoSDKPhoneStatus s, ZoomVideoSDKPhoneFailedReason r) { events.add(s); events.add(r); }
        @Override public void onLiveTranscriptionStatus(ZoomVideoSDKLiveTranscriptionStatus s) { events.add(s); }
        // Each transcription line adds two entries: "speaker:text" and then the operation type.
        @Override public void onLiveTranscriptionMsgReceived(String msg, ZoomVideoSDKUser u, ZoomVideoSDKLiveTranscriptionOperationType t) { events.add(u.getUserName() + ":" + msg); events.add(t); }
        @Override public void onLiveTranscriptionMsgInfoReceived(ILiveTranscriptionMessageInfo info) { events.add(info); }
        @Override public void onOriginalLanguageMsgReceived(ILiveTranscriptionMessageInfo info) { events.add("original " + info.getMessageContent()); }
        @Override public void onLiveTranscriptionMsgError(ILiveTranscriptionLanguage spoken, ILiveTranscriptionLanguage to) { events.add(spoken.getLTTLanguageName() + ">" + to.getLTTLanguageName()); }
        @Override public void onCallCRCDeviceStatusChanged(ZoomVideoSDKCRCCallStatus s) { events.add(s); }
    };

    @Before
    public void setUp() {
        sdk = ZoomVideoSDK.getInstance();
        // Helpers are null before initialize; this also shows the previous test's cleanup left the
        // singleton uninitialized.
        assertNull(sdk.getChatHelper());
        assertNull(sdk.getLiveTranscriptionHelper());
        ZoomVideoSDKInitParams params = new ZoomVideoSDKInitParams();
        params.domain = "video.example.com";
        // 0 is success, as for every helper call asserted below.
        assertEquals(0, sdk.initialize(RuntimeEnvironment.getApplication(), params));
        sdk.addListener(delegate);
    }

    @After
    public void tearDown() {
        // cleanup drops the engine helpers; some tests also call it mid-test to check what each
        // helper returns without one.
        sdk.cleanup();
    }

    /** I join the session "standup" and Bob joins after me; gives the events heard. */
    private List<Object> join(String name) {
        ZoomVideoSDKSessionContext context = new ZoomVideoSDKSessionContext();
        context.sessionName = "standup";
        context.userName = name;
        context.token = "token";
        sdk.joinSession(context);
        // The remote user joins after the local one; join's returned events hold only what the
        // local join caused, such as "connected true" for the command channel.
        bob = Engine.remoteUserJoins("Bob");
        return events();
    }

    /** The events heard since the last call, once the main looper has run them. */
    private List<Object> events() {
        // Callbacks queued on the main looper are run here before the list is copied.
        shadowOf(Looper.getMainLooper()).idle();
        // The list is copied before clearing, so the returned list is not emptied along with the
        // shared one.
        List<Object> out = new ArrayList<>(events);
        events.clear();
        return out;
    }

    private static ZoomVideoSDKUser user(Engine.User u) {
        // Engine users are known by handle; the mapping helper turns a handle into the SDK user
        // that chat, command and transcription calls take.
        return JNIMappingHelper.getUserByHandle(u.handle);
    }

    @Test
    public void chatToAllToAUserDeleteAndPrivilege() {
        join("Alice");
        ZoomVideoSDKChatHelper chat = sdk.getChatHelper();
        assertFalse(chat.isChatDisabled());
        assertEquals(0, chat.sendChatToAll("hello all"));
        ZoomVideoSDKChatMessage mine = (ZoomVideoSDKChatMessage) events().get(0);
        assertEquals("hello all", mine.getContent());
        assertEquals("Alice", mine.getSendUser().getUserName());
        // A message to everyone has no receiving user.
        assertNull(mine.getReceiveUser());
        assertTrue(mine.isChatToAll() && mine.isSelfSend() && mine.getTimeStamp() > 0);
        assertEquals(0, chat.sendChatToUser(user(bob), "just you"));
        assertEquals("Bob", ((ZoomVideoSDKChatMessage) events().get(0)).getReceiveUser().getUserName());
        // The remote user received both the broadcast and the private message, so there are two
        // entries.
        assertEquals(2, Chat.received(bob).size());

        Chat.remoteSends(bob, Engine.me, "hi Alice");
        ZoomVideoSDKChatMessage his = (ZoomVideoSDKChatMessage) events().get(0);
        assertEquals("Bob", his.getSendUser().getUserName());
        // An incoming private message counts as neither self-sent nor sent to all.
        assertFalse(his.isSelfSend() || his.isChatToAll());

        assertTrue(chat.canChatMessageBeDeleted(mine.getMessageID()));
        assertEquals(0, chat.deleteChatMessage(mine.getMessageID()));
        // Deleting one's own message reports delete type Self, and after that the same ID can no
        // longer be deleted.
        assertEquals(ZoomVideoSDKChatMessageDeleteType.ZoomVideoSDKChatDeleteBy_Self, events().get(0));
        assertFalse(chat.canChatMessageBeDeleted(mine.getMessageID()));

        assertEquals(0, chat.changeChatPrivilege(ZoomVideoSDKChatPrivilegeType.ZoomVideoSDKChatPrivilege_Publicly));
        // The privilege change is reported to the delegate and also read back from
        // getChatPrivilege.
        assertEquals(ZoomVideoSDKChatPrivilegeType.ZoomVideoSDKChatPrivilege_Publicly, events().get(0));
        assertEquals(ZoomVideoSDKChatPrivilegeType.ZoomVideoSDKChatPrivilege_Publicly, chat.getChatPrivilege());
    }

    @Test
    public void commandsReachOnlyTheirReceivers() {
        assertEquals("[connected true]", join("Alice").toString());
        Engine.User carol = Engine.remoteUserJoins("Carol");
        ZoomVideoSDKCmdChannel channel = sdk.getCmdChannel();
        assertEquals(0, channel.sendCommand(user(bob), "raise-hand"));
        // A null receiver sends to everyone, so bob gets both commands and carol only "lower-all".
        assertEquals(0, channel.sendCommand(null, "lower-all"));
        assertEquals("[raise-hand, lower-all]", CmdChannel.received(bob).toString());
        assertEquals("[lower-all]", CmdChannel.received(carol).toString());
        CmdChannel.remoteSends(bob, carol, "psst");
        CmdChannel.remoteSends(bob, null, "ping");
        // Traffic between two remote users never reaches the local delegate; only the broadcast
        // "ping" arrives, tagged with its sender.
        assertEquals("[Bob:ping]", events().toString());

        // The empty command is refused in Java, before the engine would say wrong usage.
        sdk.leaveSession(false);
        assertEquals(7, channel.sendCommand(null, ""));
        assertEquals(7, channel.sendCommand(null, null));
        // A non-empty command after leaving does reach the engine, which answers 1.
        assertEquals(1, channel.sendCommand(null, "late"));
    }

    @Test
    public void liveStreamStartsAndStops() {
        join("Alice");
        ZoomVideoSDKLiveStreamHelper stream = sdk.getLiveStreamHelper();
        assertEquals(0, stream.canStartLiveStream());
        assertEquals(0, stream.startLiveStream("rtmp://live.example.com/app", "key-1", "https://watch.example.com/1"));
        // The stream URL and key reach the engine unchanged; the broadcast URL is not checked.
        assertEquals("rtmp://live.example.com/app key-1", LiveStream.url + " " + LiveStream.key);
        assertEquals(0, stream.stopLiveStream());
        // Starting reports Connecting and then InProgress, and stopping reports Ended; all three
        // are drained in one call here.
        assertEquals("[ZoomVideoSDKLiveStreamStatus_Connecting, ZoomVideoSDKLiveStreamStatus_InProgress, "
                + "ZoomVideoSDKLiveStreamStatus_Ended]", events().toString());
    }

    @Test
    public void cloudRecordingAndConsent() {
        join("Alice");
        ZoomVideoSDKRecordingHelper recording = sdk.getRecordingHelper();
        assertEquals(0, recording.canStartRecording());
        assertEquals(0, recording.startCloudRecording());
        Recording.remoteConsents(bob);
        assertEquals(0, recording.pauseCloudRecording());
        // Pause, resume and stop change getCloudRecordingStatus at once, without waiting for the
        // looper.
        assertEquals(ZoomVideoSDKRecordingStatus.Recording_Pause, recording.getCloudRecordingStatus());
        assertEquals(0, recording.resumeCloudRecording());
        assertEquals(0, recording.stopCloudRecording());
        assertEquals(ZoomVideoSDKRecordingStatus.Recording_Stop, recording.getCloudRecordingStatus());
        List<Object> heard = events();
        // Start gives Connecting then Start. The remote consent adds "consent Bob". Pause, resume
        // (back to Start) and stop each add one status. Every status has a null handler because
        // the local user started the recording.
        assertEquals("[Recording_Connecting, null, Recording_Start, null, consent Bob, Recording_Pause, null, "
                + "Recording_Start, null, Recording_Stop, null]", heard.toString());

        // Without an engine helper (after cleanup) each call gives 3 or null.
        sdk.cleanup();
        assertEquals(3, recording.startCloudRecording());
        // After cleanup the status is null, not Recording_Stop.
        assertNull(recording.getCloudRecordingStatus());
    }

    @Test
    public void recordingByAnotherHostAsksForConsent() {
        // The session exists before the local join, so the user who started it is host and the
        // local user is a participant.
        Engine.startSession("standup", "", "Hank");
        join("Alice");
        Recording.remoteStarts(Engine.session.host(), Recording.CONSENT_INDIVIDUAL);
        List<Object> heard = events();
        // A recording started by the host arrives with a non-null consent handler at index 1,
        // paired with the Start status.
        assertEquals(ZoomVideoSDKRecordingStatus.Recording_Start, heard.get(0));
        ZoomVideoSDKRecordingConsentHandler consent = (ZoomVideoSDKRecordingConsentHandler) heard.get(1);
        assertEquals(ZoomVideoSDKRecordingConsentHandler.ConsentType.ConsentType_Individual, consent.getConsentType());
        assertTrue(consent.accept());
        // Once the handler has accepted, a later decline returns false and the local user's
        // consent stays set.
        assertFalse(consent.decline());
        assertTrue(Engine.me.recordingConsent);
    }

    @Test
    public void phoneInviteCountriesAndDialIn() {
        join("Alice");
        ZoomVideoSDKPhoneHelper phone = sdk.getPhoneHelper();
        // Until the engine offers a country, the phone feature reports unsupported.
        assertFalse(phone.isSupportPhoneFeature());
        Phone.supportCountry("US", "United States", "+1");
        // The last argument 2 comes back as the TollFree dial-in type, as asserted below.
        Phone.dialInNumber("US", "+1", "United States", "8005550100", "+1 800 555 0100", 2);
        assertTrue(phone.isSupportPhoneFeature());
        ZoomVideoSDKPhoneSupportCountryInfo country = phone.getSupportCountryInfo().get(0);
        assertEquals("US United States +1", country.getCountryID() + " " + country.getCountryName() + " " + country.getCountryCode());
        ZoomVideoSDKSessionDialInNumberInfo number = phone.getSessionDialInNumbers().get(0);
        assertEquals("US +1 United States 8005550100 +1 800 555 0100", number.getCountryId() + " " + number.getCountryCode()
                + " " + number.getCountryName() + " " + number.getNumber() + " " + number.getDisplayNumber());
        assertEquals(ZoomVideoSDKDialInNumberType.ZoomVideoSDKDialInNumType_TollFree, number.getType());

        assertEquals(0, phone.inviteByPhone("+1", "5550123", "Dan"));
        Phone.rings();
        // The answered party carries the name given to inviteByPhone.
        assertEquals("Dan", Phone.answers().name);
        assertEquals(ZoomVideoSDKPhoneStatus.PhoneStatus_Success, phone.getInviteByPhoneStatus());
        assertEquals(0, phone.inviteByPhone("+1", "5550124", "Eve"));
        assertEquals(0, phone.cancelInviteByPhone());
        assertEquals(0, phone.inviteByPhone("+1", "5550125", "Fay"));
        // Failing the third invite with code 1 arrives as PhoneFailedReason_Busy.
        Phone.fails(1);
        // Each status comes paired with a reason: the answered invite goes Calling, Ringing,
        // Accepted, Success; the canceled one Calling, Canceling, Canceled; and the failed one
        // Calling, Failed with Busy.
        assertEquals("[PhoneStatus_Calling, PhoneFailedReason_None, PhoneStatus_Ringing, PhoneFailedReason_None, "
                + "PhoneStatus_Accepted, PhoneFailedReason_None, PhoneStatus_Success, PhoneFailedReason_None, "
                + "PhoneStatus_Calling, PhoneFailedReason_None, PhoneStatus_Canceling, PhoneFailedReason_None, "
                + "PhoneStatus_Canceled, PhoneFailedReason_None, PhoneStatus_Calling, PhoneFailedReason_None, "
                + "PhoneStatus_Failed, PhoneFailedReason_Busy]", events().toString());

        // Without an engine helper (after cleanup) each call gives false, null, 3 or none.
        sdk.cleanup();
        assertFalse(phone.isSupportPhoneFeature());
        assertNull(phone.getSupportCountryInfo());
        assertNull(phone.getSessionDialInNumbers());
        assertEquals(3, phone.inviteByPhone("+1", "5550123", "Dan"));
        assertEquals(3, phone.cancelInviteByPhone());
        // The invite status falls back to PhoneStatus_None, not null.
        assertEquals(ZoomVideoSDKPhoneStatus.PhoneStatus_None, phone.getInviteByPhoneStatus());
    }

    @Test
    public void liveTranscriptionLanguagesLinesAndHistory() {
        join("Alice");
        ZoomVideoSDKLiveTranscriptionHelper transcription = sdk.getLiveTranscriptionHelper();
        // The engine offers spoken language 9 and translation language 4 before the start; both
        // setters below select by these IDs.
        Transcription.offerSpoken(9, "English");
        Transcription.offerTranslation(4, "German");
        assertTrue(transcription.canStartLiveTranscription());
        assertEquals(0, transcription.startLiveTranscription());
        assertEquals(ZoomVideoSDKLiveTranscriptionStatus.ZoomVideoSDKLiveTranscription_Status_Start,
                transcription.getLiveTranscriptionStatus());
        // No language chosen yet: the engine's 0 handle gives null.
        assertNull(transcription.getSpokenLanguage());
        assertEquals("English", transcription.getAvailableSpokenLanguages().get(0).getLTTLanguageName());
        assertEquals(0, transcription.setSpokenLanguage(9));
        // The translation ID is read from the offered list instead of being written as 4.
        assertEquals(0, transcription.setTranslationLanguage(transcription.getAvailableTranslationLanguages().get(0).getLTTLanguageID()));
        assertEquals(9, transcription.getSpokenLanguage().getLTTLanguageID());
        assertEquals("German", transcription.getTranslationLanguage().getLTTLanguageName());
        assertEquals(0, transcription.enableReceiveSpokenLanguageContent(true));
        assertTrue(transcription.isReceiveSpokenLanguageContentEnabled());

        Transcription.speaks(bob, "good morning");
        // One spoken line and one translation failure are queued and drained together below.
        Transcription.translationFails();
        List<Object> heard = events();
        // The message text and its operation type are the pair at indexes 1 and 2.
        assertEquals("Bob:good morning", heard.get(1));
        assertEquals(ZoomVideoSDKLiveTranscriptionOperationType.ZoomVideoSDKLiveTranscription_OperationType_Add, heard.get(2));
        ILiveTranscriptionMessageInfo info = (ILiveTranscriptionMessageInfo) heard.get(3);
        // The info's speaker ID equals the engine user's id.
        assertEquals("Bob good morning " + bob.id, info.getSpeakerName() + " " + info.getMessageContent() + " " + info.getSpeakerID());
        // Since spoken-language content is enabled, the original line is also delivered, followed
        // by the error naming spoken and translation languages.
        assertEquals("[original good morning, English>German]", heard.subList(4, 6).toString());

        assertTrue(transcription.isAllowViewHistoryTranslationMessageEnabled());
        ILiveTranscriptionMessageInfo line = transcription.getHistoryTranslationMessageList().get(0);
        // The history entry is the message delivered live, with the same ID and timestamp.
        assertEquals(info.getMessageID(), line.getMessageID());
        assertEquals(info.getTimeStamp(), line.getTimeStamp());
        assertEquals(0, transcription.stopLiveTranscription());
        assertEquals(ZoomVideoSDKLiveTranscriptionStatus.ZoomVideoSDKLiveTranscription_Status_Stop, events().get(0));

        // The session stays with Bob; rejoining, my languages are chosen anew.
        sdk.leaveSession(false);
        join("Alice");
        assertNull(transcription.getSpokenLanguage());
    }

    @Test
    public void crcCallsADevice() {
        join("Alice");
        ZoomVideoSDKCRCHelper crc = sdk.getCRCHelper();
        assertTrue(crc.isCRCEnabled());
        assertEquals(0, crc.callCRCDevice("room-1.video.test", ZoomVideoSDKCRCHelper.ZoomVideoSDKCRCProtocol.ZoomVideoSDKCRCProtocol_SIP));
        // The SIP protocol reaches the engine as 1.
        assertEquals(1, Crc.protocol);
        assertEquals("room-1.video.test", Crc.deviceAnswers().name);
        assertEquals(0, crc.callCRCDevice("room-2.video.test", ZoomVideoSDKCRCHelper.ZoomVideoSDKCRCProtocol.ZoomVideoSDKCRCProtocol_H323));
        assertEquals(0, crc.cancelCallCRCDevice());
        // The second call rings, then canceling it reports Failed.
        assertEquals("[CRCCallOutStatus_Ringing, CRCCallOutStatus_Success, CRCCallOutStatus_Ringing, CRCCallOutStatus_Failed]",
                events().toString());
    }

    @Test
    public void statusCodesMapByOrdinalAndOutOfRangeGivesTheDefault() {
        // Codes in range pick an enum value. A code past the range gives null for chat privilege,
        // delete type, recording, transcription and CRC status, and a None or Invalid value for
        // the others.
        assertEquals(ZoomVideoSDKChatPrivilegeType.ZoomVideoSDKChatPrivilege_No_One, JNIMappingHelper.mappingChatPrivilegeType(1));
        assertNull(JNIMappingHelper.mappingChatPrivilegeType(3));
        assertEquals(ZoomVideoSDKChatMessageDeleteType.ZoomVideoSDKChatDeleteBy_Host, JNIMappingHelper.mappingChatMessageDeleteType(2));
        assertNull(JNIMappingHelper.mappingChatMessageDeleteType(3));
        assertEquals(ZoomVideoSDKLiveStreamStatus.ZoomVideoSDKLiveStreamStatus_Ended, JNIMappingHelper.mappingLiveStreamStatus(5));
        assertEquals(ZoomVideoSDKLiveStreamStatus.ZoomVideoSDKLiveStreamStatus_None, JNIMappingHelper.mappingLiveStreamStatus(6));
        assertEquals(ZoomVideoSDKRecordingStatus.Recording_Connecting, JNIMappingHelper.mappingCloudRecordingStatus(4));
        assertNull(JNIMappingHelper.mappingCloudRecordingStatus(5));
        assertEquals(ZoomVideoSDKRecordingConsentHandler.ConsentType.ConsentType_Traditional, JNIMappingHelper.mappingConsentType(1));
        assertEquals(ZoomVideoSDKRecordingConsentHandler.ConsentType.ConsentType_Invalid, JNIMappingHelper.mappingConsentType(3));
        assertEquals(ZoomVideoSDKPhoneStatus.PhoneStatus_Cancel_Failed, JNIMappingHelper.mappingPhoneStatus(9));
        assertEquals(ZoomVideoSDKPhoneStatus.PhoneStatus_None, JNIMappingHelper.mappingPhoneStatus(10));
        assertEquals(ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_Block_Too_Frequent, JNIMappingHelper.mappingPhoneFailReason(8));
        assertEquals(ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_None, JNIMappingHelper.mappingPhoneFailReason(9));
        assertEquals(ZoomVideoSDKDialInNumberType.ZoomVideoSDKDialInNumType_None, JNIMappingHelper.mappingDialType(3));
        assertNull(JNIMappingHelper.mappingLiveTranscriptionStatus(2));
        // 5 is still in range for the operation type, so 6 is the first code to fall back to None.
        assertEquals(ZoomVideoSDKLiveTranscriptionOperationType.ZoomVideoSDKLiveTranscription_OperationType_NotSupported,
                JNIMappingHelper.mappingLiveTranscriptionOperationType(5));
        assertEquals(ZoomVideoSDKLiveTranscriptionOperationType.ZoomVideoSDKLiveTranscription_OperationType_None,
                JNIMappingHelper.mappingLiveTranscriptionOperationType(6));
        assertEquals(ZoomVideoSDKCRCCallStatus.CRCCallOutStatus_Failed, JNIMappingHelper.mappingCRCDeviceStatusChanged(3));
        assertNull(JNIMappingHelper.mappingCRCDeviceStatusChanged(4));
    }
}
