/*
 * Wraps native calls that look up conference users and carry out host-level actions on them. Most
 * public methods first ask the RTCConference singleton whether a conference is active. They then
 * resolve the local user through getMyUserId, which scans the native user list for the local
 * entry, followed by a getUserImpl lookup. A zero native handle is turned into null, 0 or false.
 * Role rules are checked in Java before the matching native *Impl call: the caller must be host or
 * co-host, and the target must be someone else and, for a co-host caller, an ordinary participant.
 */
package us.zoom.internal;

import android.text.TextUtils;

import us.zoom.internal.audio.AudioStatus;
import us.zoom.internal.share.ShareStatus;
import us.zoom.internal.user.CmmUser;
import us.zoom.internal.user.CmmUserList;
import us.zoom.internal.video.VideoStatus;

public class RTCConfUserHelper
{
    
    /**
     * Resolving the local user takes two native round trips. getMyUserId walks the whole user list
     * for the node id, then getUserImpl fetches that user's handle. A zero handle, or not being in
     * a conference, gives null.
     */
    public CmmUser getMyUser(){
        if(!RTCConference.getInstance().isInConference()){
            return null;
        }
        
        long myself  = getUserImpl(getMyUserId());                
        if(0 == myself){
            return null;
        }
        
        return new CmmUser(myself);
    }
    
    /**
     * The node id is narrowed from long to int. The result is 0 when there is no conference, no
     * user list or no local entry, so callers cannot tell these cases apart.
     */
    public int getMyUserId(){
        if(!RTCConference.getInstance().isInConference()){
            return 0;
        }
        
        long userList  = getAllUserImpl();                
        if(0 == userList){
            return 0;
        }
        
        CmmUserList userlist = new CmmUserList(userList);
        CmmUser myself = userlist.getMyself();
        if(null == myself){
            return 0;
        }
        
        return (int) myself.getNodeId();
    }
    
    public CmmUserList getAllUser(){
        if(!RTCConference.getInstance().isInConference()){
            return null;
        }
        
        long userList  = getAllUserImpl();                
        if(0 == userList){
            return null;
        }
        
        return new CmmUserList(userList);
    }
    
    /**
     * When the local user cannot be found, getMyUserId yields 0, so a userId of 0 then compares
     * equal and returns true.
     */
    public boolean isMySelf(int userId){
        if(!RTCConference.getInstance().isInConference()){
            return false;
        }
        
        int my = getMyUserId();
        if(my == userId){
            return true;
        }
        
        return false;
    }
    
    /**
     * Host transfer needs a positive target id and a caller who is currently host. The target must
     * also not be the caller. Each failed precondition returns false without reaching native code.
     */
    public boolean makeHost(int userId){
        if (userId <= 0) {
            return false;
        }
        
        if(!RTCConference.getInstance().isInConference()){
            return false;
        }
        
        CmmUser myself = getMyUser();
        if(null == myself){
            return false;
        }
        
        // is host or not
        if(!myself.isHost()){
            return false;
        }
        
        // can't make myself to host
        if(userId == myself.getNodeId()){
            return false;
        }
        
        return makeHostImpl(userId);
    }
    
    /**
     * Uses the same checks as makeHost, in the same order, before calling makeCoHostImpl.
     */
    public boolean makeCoHost(int userId){
        if (userId <= 0) {
            return false;
        }
        
        if(!RTCConference.getInstance().isInConference()){
            return false;
        }
        
        CmmUser myself = getMyUser();
        if(null == myself){
            return false;
        }
        
        // only the host can make a co-host
        if(!myself.isHost()){
            return false;
        }
        
        // can't make myself to co-host
        if(userId == myself.getNodeId()){
            return false;
        }
        
        return makeCoHostImpl(userId);
    }
    
    /**
     * Here the self check comes before the host check. The target must also exist, currently be a
     * co-host and not be host. For example, revoking a user who was never made co-host returns
     * false before any native call.
     */
    public boolean revokeCoHost(int userId){
        if (userId <= 0) {
            return false;
        }
        
        if(!RTCConference.getInstance().isInConference()){
            return false;
        }
        
        CmmUser myself = getMyUser();
        if(null == myself){
            return false;
        }
        
        // can't revoke co-host of myself
        if(userId == myself.getNodeId()){
            return false;
        }
        
        // only the host can revoke a co-host
        if(!myself.isHost()){
            return false;
        }
        
        CmmUser target = getCmmUser(userId);
        if(null == target){
            return false;
        }
        
        // can't revoke co-host of host
        if(!target.isCoHost() || target.isHost()){
            return false;
        }
        
        return revokeCoHostImpl(userId);
    }
    
    /**
     * Returns int codes rather than a boolean: 7 for bad arguments or an unknown target, 2004 for
     * no conference or missing role, and otherwise the native result.
     */
    public int changeName(String name, int userId) {
        if(TextUtils.isEmpty(name) || userId <=0 ){
            return 7;
        }
        
        if(!RTCConference.getInstance().isInConference()){
            return 2004;
        }
        
        CmmUser myself = getMyUser();
        if(null == myself){
            return 2004;
        }
        
        // user is me
        if(0 == userId || userId == myself.getNodeId()){
            return changeNameImpl(name, (int) myself.getNodeId());
        }
        
        // is host or co-host or not
        if(!myself.isCoHost() && !myself.isHost()){
            return 2004;
        }
        
        CmmUser target = getCmmUser(userId);
        if(null == target){
            return 7;
        }
        
        // can't change name of co-host and host
        if(myself.isCoHost() && (target.isHost()||target.isCoHost())){
            return 2004;
        }
        
        return changeNameImpl(name, userId);
    }
    
    /**
     * Uses the same code scheme as changeName. Asking to remove oneself returns 1 without touching
     * native code.
     */
    public int removeUser(int userId){
        if(userId <= 0){
            return 7;
        }
        
        if(!RTCConference.getInstance().isInConference()){
            return 2004;
        }
        
        CmmUser myself = getMyUser();
        if(null == myself){
            return 2004;
        }
        
        // target is me
        if(myself.getNodeId() == userId){
            return 1;
        }
        
        // is co-host or host
        if(!myself.isHost() && !myself.isCoHost()){
            return 2004;
        }
        
        CmmUser target = getCmmUser(userId);
        if(null == target){
            return 7;
        }
        
        // can't remove co-host or host
        if(myself.isCoHost() && (target.isHost()||target.isCoHost())){
            return 2004;
        }
        
        return removeUserImpl(userId);
    }
    
    /**
     * The three status getters pass straight to native code with no conference or id check, so the
     * result for an unknown id depends wholly on the native side.
     */
    public AudioStatus getAudioStatus(int userId){
        return getAudioStatusImpl(userId);
    }
    
    public VideoStatus getVideoStatus(int userId){
        return getVideoStatusImpl(userId);
    }
    
    public ShareStatus getShareStatus(int userId){
        return getShareStatusImpl(userId);
    }
    /**
     * Wraps the native handle for any node id, and a zero handle becomes null. revokeCoHost,
     * changeName and removeUser use it to inspect the target's role.
     */
    public CmmUser getCmmUser(int userID)
    {
        long user = getUserImpl(userID);
        if(0  == user){
            return null;
        }
        return new CmmUser(user);
    }
    
   /**
    * The native lookups return raw handles as long, with 0 meaning absent. The Java wrappers
    * CmmUser and CmmUserList are only ever built around non-zero handles here.
    */
   native long getUserImpl(int userId);
   
   native long getAllUserImpl();
   
   native ShareStatus getShareStatusImpl(int userId);
   
   native VideoStatus getVideoStatusImpl(int userId);
   
   native AudioStatus getAudioStatusImpl(int userId);
   
   native boolean makeHostImpl(int userId);
   
   native boolean makeCoHostImpl(int userId);
   
   native boolean revokeCoHostImpl(int userId);
   
   native int changeNameImpl(String name, int userId);
   
   native int removeUserImpl(int userId);

}
