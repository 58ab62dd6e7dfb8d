package us.zoom.internal.share;

/**
 * Immutable pair of flags fixed at construction; sending and receiving are independent, so both
 * may be true or both false.
 */
public class CmmShareStatus {
    
    /* true - if we are sending share data
     * false - if we are not sending share data */
    private boolean isSharing; 
    
    /* true - if we are receiving share data
     * false - if we are not receiving share data */
    private boolean isReceiving;
    
    public CmmShareStatus(boolean isSharing, boolean isReceiving) {
        this.isSharing = isSharing;
        this.isReceiving = isReceiving;
    }

    public boolean getIsReceiving() {
        return isReceiving;
    }
    public boolean getIsSharing() {
        return isSharing;
    }

}
