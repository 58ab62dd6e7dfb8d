/*
 * Integer constants for the share state: none, connecting, sending share data, or receiving share
 * data.
 */
package us.zoom.internal.share;

/**
 * Share status.
 *
 */
public interface CMM_SHARESTATUS {
    public final static int CMM_SHARESTATUS_NONE = 0;
    public final static int CMM_SHARESTATUS_CONNECTING = 1;
    public final static int CMM_SHARESTATUS_INSHARING_SEND = 2;
    public final static int CMM_SHARESTATUS_INSHARING_RECEIVE = 3;
}
