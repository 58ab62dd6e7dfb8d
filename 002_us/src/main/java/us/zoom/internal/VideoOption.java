package us.zoom.internal;

/**
 * Video option.
 */
public class VideoOption {
    //video auto joined
    public boolean localVideoOn = true;
};
