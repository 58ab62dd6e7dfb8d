/*
 * Holds the process-wide conference object. initRTCConference builds one instance with every
 * helper and registers the conference and session event sinks with native code. It publishes the
 * instance through getInstance only if both registrations succeed. Helpers reach one another
 * through getInstance, which returns null before init and after cleanUp. Most public methods check
 * isInConference and the caller's role in Java, returning a numeric code before reaching the
 * private native method. The class also stores raw-data memory-mode flags and a leave-complete
 * flag that other code sets.
 */
package us.zoom.internal;

import android.text.TextUtils;

import us.zoom.internal.user.CmmUser;

public class RTCConference { 
    private RTCConfSessionHelper confSessionHelper;
    private RTCConfUserHelper confUserHelper;
    private RTCConfAudioHelper confAudioHelper;
    private RTCConfVideoHelper confVideoHelper;
    private RTCConfShareHelper confShareHelper;
    private RTCConfLiveStreamHelper liveStreamHelper;
    private RTCConChatHelper chatHelper;
    private RTCShareRawDataHelper shareRawDataHelper; 
    private RTCVideoRawDataHelper videoRawDataHelper;
    private RTCAudioRawDataHelper audioRawDataHelper;
    /**
     * These flags default to false, and nothing in this class acts on them beyond the getters and
     * setters.
     */
    private boolean audioRawDataMemoryModeHeap = false;
    private boolean videoRawDataMemoryModeHeap = false;
    private boolean shareRawDataMemoryModeHeap = false;
    /**
     * Only setConfLeaveComplete changes this flag; no method here sets it on its own.
     */
    private boolean isConfLeaveComplete = false;
    
    
    
    public boolean isAudioRawDataMemoryModeHeap() {
        return audioRawDataMemoryModeHeap;
    }

    public void setAudioRawDataMemoryModeHeap(boolean audioRawDataMemoryModeHeap) {
        this.audioRawDataMemoryModeHeap = audioRawDataMemoryModeHeap;
    }

    public boolean isVideoRawDataMemoryModeHeap() {
        return videoRawDataMemoryModeHeap;
    }

    public void setVideoRawDataMemoryModeHeap(boolean videoRawDataMemoryModeHeap) {
        this.videoRawDataMemoryModeHeap = videoRawDataMemoryModeHeap;
    }

    public boolean isShareRawDataMemoryModeHeap() {
        return shareRawDataMemoryModeHeap;
    }

    public void setShareRawDataMemoryModeHeap(boolean shareRawDataMemoryModeHeap) {
        this.shareRawDataMemoryModeHeap = shareRawDataMemoryModeHeap;
    }



    /**
     * On join, asks the session helper's audio manager to check the loudspeaker. The null check
     * guards against an unset confSessionHelper.
     */
    RTCConferenceEventUI.SimpleRTCConferenceEventUIListener eventUIListener = new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener()
    {
        
        @Override
        public void onConfJoin()
        {
            
            if(null != confSessionHelper ){
                confSessionHelper.getAudioSessionMgr().checkOpenLoudSpeaker();
            }
        }

    };
    
    /**
     * Every helper is built eagerly, so a live instance never returns null from its getters. The
     * listener is added last, after confSessionHelper exists.
     */
    public RTCConference()
    {
        confSessionHelper = new RTCConfSessionHelper();
        confUserHelper = new RTCConfUserHelper();
        confAudioHelper = new RTCConfAudioHelper();
        confVideoHelper = new RTCConfVideoHelper();
        confShareHelper = new RTCConfShareHelper();
        liveStreamHelper = new RTCConfLiveStreamHelper();
        chatHelper = new RTCConChatHelper();
        shareRawDataHelper = new RTCShareRawDataHelper();
        videoRawDataHelper = new RTCVideoRawDataHelper();
        audioRawDataHelper = new RTCAudioRawDataHelper();
        RTCConferenceEventUI.getInstance().addListener(eventUIListener);
    }
    
    /**
     * Singleton slot, set only by initRTCConference after native registration succeeds and cleared
     * by cleanUp.
     */
    private static RTCConference mRTCConference;
    
    /**
     * Unregisters the join listener, cleans the share and video raw-data helpers and clears the
     * singleton. After this, getInstance returns null and initRTCConference may build a new
     * instance.
     */
    public void cleanUp()
    {
        RTCConferenceEventUI.getInstance().removeListener(eventUIListener);
        if(null != shareRawDataHelper){
            shareRawDataHelper.cleanUp();
        }
        if(null != videoRawDataHelper){
            videoRawDataHelper.cleanUp();
        }

        mRTCConference = null;
    }
    
    /**
     * Returns true at once if an instance already exists. Otherwise the new instance is kept only
     * when setEvent returns 0 and the session helper's setEvent returns true; if not, false is
     * returned.
     */
    public static boolean initRTCConference(){
        if(mRTCConference == null)
        {        
            RTCConference conf = new RTCConference();
            // Because of short-circuiting, the session helper's setEvent runs only after the
            // conference setEvent returned 0.
            if(0 == conf.setEvent(RTCConferenceEventUI.getInstance()) 
                    && conf.getConfSessionHelper().setEvent(RTCConfSessionEventUI.getInstance()))
            {      
                mRTCConference = conf;
                return true;
            }
        }else{
            return true;
        }
        return false;
    }
    
    public static RTCConference getInstance()
    {
        return mRTCConference;
    }
    
    public RTCConfSessionInfo getSessionInfo(){
        return getSessionInfoImpl();
    }
    
    public RTCConfUserHelper getConfUserHelper(){
        return confUserHelper;
    }
    
    public RTCConfVideoHelper getConfVideoHelper(){
        return confVideoHelper;
    }
    
    public RTCConfAudioHelper getConfAudioHelper(){
        return confAudioHelper;
    }
    
    public RTCConfSessionHelper getConfSessionHelper(){
        return confSessionHelper;
    }
    
    public RTCConfShareHelper getConfShareHelper(){        //managing class for Share Module
        return confShareHelper;
    }
    
    public RTCConfLiveStreamHelper getConfLiveStreamHelper(){        //managing class for live stream
        return liveStreamHelper;
    }
    
    public RTCConChatHelper getConfChatHelper(){        //managing class for chat
        return chatHelper;
    }
   
    public RTCShareRawDataHelper getShareRawDataHelper(){
        return shareRawDataHelper;   
    }
    
    public RTCVideoRawDataHelper getVideoRawDataHelper(){
        return videoRawDataHelper;   
    }
    
    public RTCAudioRawDataHelper getAudioRawDataHelper(){
        return audioRawDataHelper;   
    }
    
    /**
     * Hands native code the sink's native handle rather than the Java object. A null sink returns
     * 4 without a native call.
     */
    public int setEvent( RTCConferenceEventUI conferenceEventUI )
    {
        if(null == conferenceEventUI){
            return 4;
        }
        
        return setEventImpl(conferenceEventUI.getNativeHandle());
    }
    
    /**
     * Checks run in this order: null context, empty session or user name, then token, and each
     * failure returns 7. The token is required only when isBuildForFreetry is false, and that same
     * flag chooses joinFreeTrialMeetingImpl over joinImpl.
     */
    public int join(JoinContext ctx){
       if(null == ctx ){
           return 7;             
       }
       
       if(TextUtils.isEmpty(ctx.sessionName) || TextUtils.isEmpty(ctx.userName) ){
           return 7;             
       }
       
       if (!isBuildForFreetry() && TextUtils.isEmpty(ctx.token)) {
           return 7;  
       }
       
       if (isBuildForFreetry()) {
           return joinFreeTrialMeeting(ctx);
       }
       
       return joinImpl(ctx);
    }
    
    private boolean isBuildForFreetry() {
        return isBuildForFreetryImpl();
    }
    
    public int joinFreeTrialMeeting(JoinContext ctx) {
        return joinFreeTrialMeetingImpl(ctx);
    }
    
    /**
     * Per-user statistics need a non-negative id and an active conference, or else null is
     * returned. The no-argument overloads below give session-wide figures under the conference
     * check alone.
     */
    public AudioSessionStatisticInfo getAudioStatisticInfo(int userId){
        if(userId < 0 || !isInConference()){
            return null;
        }
        
        return getAudioStatisticInfoImpl(userId);
    }
    
    public VideoSessionStatisticInfo getVideoStatisticInfo(int userId){
        if(userId < 0 || !isInConference()){
            return null;
        }
        
        return getVideoStatisticInfoImpl(userId);
    }
    
    public VideoSessionStatisticInfo getShareStatisticInfo(int userId){
        if(userId < 0 || !isInConference()){
            return null;
        }
        
        return getShareStatisticInfoImpl(userId);
    }
    
    public AudioSessionStatisticInfo getAudioStatisticInfo(){
        if(!isInConference()){
            return null;
        }
        
        return getSessionAudioStatisticInfoImpl();
    }
    
    public VideoSessionStatisticInfo getVideoStatisticInfo(){
        if(!isInConference()){
            return null;
        }
        
        return getSessionVideoStatisticInfoImpl();
    }
    
    public VideoSessionStatisticInfo getShareStatisticInfo(){
        if(!isInConference()){
            return null;
        }
        
        return getSessionShareStatisticInfoImpl();
    }

    /**
     * Only audio raw data is stopped here; the share and video raw-data helpers are cleaned in
     * cleanUp.
     */
    public void onPrepareUnloadMeetingModule() {
        audioRawDataHelper.stop();
    }
    
    public boolean isConfLeaveComplete() {
        return isConfLeaveComplete;
    }

    public void setConfLeaveComplete(boolean isConfLeaveComplete) {
        this.isConfLeaveComplete = isConfLeaveComplete;
    }

    /**
     * Ending the session for everyone is attempted only when the local user is host. A non-host
     * passing isAll=true leaves alone through leaveImpl(false).
     */
    public int leave(boolean isAll){  
        if(isAll){
            CmmUser myself = getConfUserHelper().getMyUser();
            if(null != myself && myself.isHost()) {
                return leaveImpl(true);
            } 
            
            return leaveImpl(false);
        }else{
           return  leaveImpl(isAll);
        }
    }
    
    public int inputMeetingPassword(String password){
        if(TextUtils.isEmpty(password)){
            return 7;
        }
        return inputMeetingPasswordImpl(password);
    }
    
    public int cancelInputPassword(){
        return cancelInputPasswordImpl();
    }
    
    /**
     * Every conference check in this class and in RTCConfUserHelper goes through this native
     * query.
     */
    public boolean isInConference(){
       return isInConferenceImpl();
    }
    
    /**
     * Returns 1 when not in a conference or when the lock state already matches, so a repeated
     * request never reaches native code. A caller who is not host gets 2004.
     */
    public int lockSession(boolean lock){
        if(!isInConference()){
           return 1;
        } 
        
        if( lock == isSessionLocked()){
            return 1;
        }
        CmmUser user = getConfUserHelper().getMyUser();
        if (null != user && user.isHost()) {
            return lockSessionImpl(lock);
        }
        return 2004;
     }  
    
    /**
     * Outside a conference this reports unlocked without a native call.
     */
    public boolean isSessionLocked(){
        if(!isInConference()){
            return false;
         } 
        return isSessionLockedImpl();
    }

    public boolean canLeaveMeeting() {
        return canLeaveMeetingImpl();
    }

    /**
     * Follows the same scheme as lockSession, with codes 1 and 2004, but for share locking.
     */
    public int lockShare(boolean lock){
        if(!isInConference()){
           return 1;
        } 
        
        if( lock == isShareLocked()){
            return 1;
        }
        
        CmmUser user = getConfUserHelper().getMyUser();
        if (null != user && user.isHost()) {
            return lockShareImpl(lock);
        }
        return 2004;
    }
    
    /**
     * Outside a conference this reports unlocked without a native call.
     */
    public boolean isShareLocked(){
        if(!isInConference()){
            return false;
         } 
        return isShareLockedImpl();
    }
    
    /**
     * Native entry points backing the public methods above. The public wrappers do any argument
     * and role checks before calling them.
     */
    private native int setEventImpl(long conferenceEventUI);
    private native boolean isBuildForFreetryImpl();
    private native int joinImpl(JoinContext ctx); 
    private native int joinFreeTrialMeetingImpl(JoinContext ctx); 
    private native int leaveImpl(boolean isAll); 
    private native int inputMeetingPasswordImpl(String password); 
    private native boolean isInConferenceImpl(); 
    private native int cancelInputPasswordImpl();
    private native int lockSessionImpl(boolean lock);
    private native boolean isSessionLockedImpl();
    private native boolean canLeaveMeetingImpl();
    private native int lockShareImpl(boolean lock);
    private native boolean isShareLockedImpl();
    private native RTCConfSessionInfo getSessionInfoImpl();
    private native AudioSessionStatisticInfo getAudioStatisticInfoImpl(int userId);
    private native VideoSessionStatisticInfo getVideoStatisticInfoImpl(int userId);
    private native VideoSessionStatisticInfo getShareStatisticInfoImpl(int userId);    
    private native AudioSessionStatisticInfo getSessionAudioStatisticInfoImpl();
    private native VideoSessionStatisticInfo getSessionVideoStatisticInfoImpl();
    private native VideoSessionStatisticInfo getSessionShareStatisticInfoImpl();
}
