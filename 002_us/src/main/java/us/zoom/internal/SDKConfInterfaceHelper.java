/*
 * Copies fields from the public SDK parameter objects into fresh internal init and join contexts.
 * Any field a method does not copy keeps the default of the new context.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKInitParams;
import us.zoom.sdk.ZoomVideoSDKSessionContext;

public class SDKConfInterfaceHelper
{
  public static RTCInitContext liteZoomSDKInitParamsToRTCInitContext(ZoomVideoSDKInitParams params)
  {
    RTCInitContext initContext = new RTCInitContext();
    initContext.domain = params.domain;
    initContext.enableLog = params.enableLog;
    initContext.logFilePrefix = params.logFilePrefix;
    return initContext;
  }
  
  public static JoinContext liteZoomSDKJoinConfParamsToJoinContext(ZoomVideoSDKSessionContext sessionContext)
  {
    JoinContext joinContext = new JoinContext();
    joinContext.sessionName = sessionContext.sessionName;
    joinContext.userName = sessionContext.userName;
    joinContext.sessionPsw = sessionContext.sessionPassword;
    joinContext.token = sessionContext.token;
    // A null video or audio option leaves the matching nested defaults untouched. Writing into
    // joinContext.videoOption and audioOption requires a new JoinContext to already hold those
    // nested objects.
    if (sessionContext.videoOption != null) {
      joinContext.videoOption.localVideoOn = sessionContext.videoOption.localVideoOn;
    }
    if (sessionContext.audioOption != null)
    {
      joinContext.audioOption.connect = sessionContext.audioOption.connect;
      joinContext.audioOption.mute = sessionContext.audioOption.mute;
    }
    return joinContext;
  }
}
