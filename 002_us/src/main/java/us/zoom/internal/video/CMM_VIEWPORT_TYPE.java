/*
 * Integer codes zero to two for showing an avatar, a connect state or video.
 */
package us.zoom.internal.video;

public interface CMM_VIEWPORT_TYPE {
    public static final int CMM_SHOW_AVATAR = 0;
    public static final int CMM_SHOW_CONNECT = 1;
    public static final int CMM_SHOW_VIDEO = 2;
}
