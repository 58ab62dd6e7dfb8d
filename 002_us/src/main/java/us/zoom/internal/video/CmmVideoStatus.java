/*
 * Read-only holder of video status: three flags and five numeric values, all set once in the
 * constructor and exposed only through getters, with no setters.
 */
package us.zoom.internal.video;

public class CmmVideoStatus {
    private boolean isSource;  
    private boolean isSending;
    private boolean isReceving;
    private long resolution;	
    private long fps;           
    private long bt;  
    private int  videoQuality;
    private int cam_fecc;
    
	/**
	 * Arguments are stored in the order they are declared, with no checks, so negative or
	 * out-of-range values are kept exactly as given.
	 */
	public CmmVideoStatus(boolean is_source, boolean is_sending, boolean is_receving, long resolution, long fps, long bt, int videoQuality, int cam_fecc) {
		super();
		this.isSource      = is_source;
		this.isSending     = is_sending;
		this.isReceving    = is_receving;
		this.resolution    = resolution;
		this.fps           = fps;
		this.bt            = bt;
		this.videoQuality  = videoQuality;
		this.cam_fecc  = cam_fecc;
	}
	
	public boolean getIsSource() {
		return isSource;
	}
	
	public boolean getIsSending() {
		return isSending;
	}
	
	public boolean getIsReceving() {
		return isReceving;
	}
	
	public long getResolution() {
		return resolution;
	}
	
	public long getFps() {
		return fps;
	}
	
	public long getBt() {
		return bt;
	}
	/**
	 * The quality is an int code, while resolution, fps and bt are longs.
	 */
	public int getVideoQuality() {
		return videoQuality;
	}
	public int getCamFecc() {
		return cam_fecc;
	}
}
