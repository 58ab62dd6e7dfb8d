package us.zoom.internal.enums;

/**
 * SDK subscribe info type.
 */
public interface SDKSubscribeInfo {
    /**
     * Stream kind codes; share is 1, so anything that is not video maps to share.
     */
    int SDKSubscribeInfo_Video=  0;/**subscribe video.*/
    int SDKSubscribeInfo_Share=  1;/**subscribe share. */
}
