package us.zoom.internal.enums;

/**
 * SDK video subscribe fail reasons. 
 */
public interface SDKVideoSubscribeFailReason {
    /**
     * no error
     */
    int SDKVideoSubscribe_Fail_None=0;
    /**
     * can't subscribe video in view only mode.
     */
    int SDKVideoSubscribe_Fail_ViewOnly=1;
    /**
     * not in meeting.
     */
    int SDKVideoSubscribe_Fail_NotInMeeting=2;
    /**
     * Desktop client has already subscribed a 1080P or 720P video.
     */
    int SDKVideoSubscribe_Fail_Desktop_HasSubscribe1080POr720=3;
    /**
     * Desktop client has already subscribed a 720P video.
     */
    int SDKVideoSubscribe_Fail_Desktop_HasSubscribe720P=4;
    /**
     * Desktop client has already subscribed two 720P videos.
     */
    int SDKVideoSubscribe_Fail_Desktop_HasSubscribeTwo720P=5;
    /**
     * Desktop client has exceeded the video subscribe limit.
     */
    int SDKVideoSubscribe_Fail_Desktop_HasSubscribeExceededLimit=6;
    /**
     * Mobile client does not support subscribe 1080p.
     */
    int SDKVideoSubscribe_Fail_Mobile_NotSupport1080P=7;
    /**
     * Mobile client has already subscribed a share.
     */
    int SDKVideoSubscribe_Fail_Mobile_HasSubscribeShare=8;
    /**
     * Mobile client has already subscribed a 720P video.
     */
    int SDKVideoSubscribe_Fail_Mobile_HasSubscribe720P=9;
    /**
     * Mobile client has exceeded the video subscribe limit.
     */
    int SDKVideoSubscribe_Fail_Mobile_HasSubscribeExceededLimit=10;

    /**
     * Desktop client has already subscribed two 1080P or 720P streams.
     */
     int SDKShareSubscribe_Fail_Desktop_HasSubscribeTwo1080POr720P = 11;
     /**
      *Desktop client has already subscribed a share.
      */
     int SDKShareSubscribe_Fail_Desktop_HasSubscribeShare = 12;
     /**
      *Desktop client has already subscribed two shares.
      */
     int SDKShareSubscribe_Fail_Desktop_HasSubscribeTwoShare = 13;
     /**
      *Desktop client has already subscribed a 1080P or 720P video and one share.
      */
     int SDKShareSubscribe_Fail_Desktop_HasSubscribeVideo1080POr720PAndOneShare = 14;
     /**
      *Mobile client has already subscribed a 720P stream.
      */
     int SDKShareSubscribe_Fail_Mobile_HasSubscribe720P = 15;
     /**
      *Mobile client has already subscribed one share.
      */
     int SDKShareSubscribe_Fail_Mobile_HasSubscribeOneShare = 16;
}
