package us.zoom.internal;

/**
 * audio setting during showing join meeting UI.
 */
public class AudioOption {
	/**
	 *  audio mute option,default value is false.
	 */
	public boolean mute = false;
	/**
	 *  audio connect option,default value is true.
	 */
	public boolean connect = true;
}
