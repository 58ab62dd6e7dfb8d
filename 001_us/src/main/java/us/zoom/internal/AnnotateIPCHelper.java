/*
 * Holds one shared AnnotateInterface that receives Android Message objects, plus the integer codes
 * for those messages. getInstance creates the instance on its first call, and every later call
 * returns that same object.
 */
package us.zoom.internal;

import android.os.Message;

public class AnnotateIPCHelper {
	public static final int MSG_DRAWANNOTATIONTOCANVAS = 1;
	public static final int MSG_SET_HDPI = 2;
	public static final int MSG_DESTROY_ANNOTATION_VIEW = 3;
	public static final int MSG_UPDATE_VIDEO_VIEW = 4;
	public static final int MSG_RESET_ANNOTATION = 5;
	
	private static AnnotateIPCHelper helper;
	
	private AnnotateInterface annotateInterface;
	
	/**
	 * The instance is only created here, so code that reads it through getAnnotateInterface gets
	 * null until setAnnotateInterface has been called.
	 */
	public static AnnotateIPCHelper getInstance()
	{
		if(helper == null) {
			helper = new AnnotateIPCHelper();
		}
		return helper;
	}
	
	public void setAnnotateInterface(AnnotateInterface annotateInterface) {
		this.annotateInterface = annotateInterface;	
	}
	
	public AnnotateInterface getAnnotateInterface() {
		return this.annotateInterface;
	}
	
	public interface AnnotateInterface {
		void sendMessage(Message msg);
	}
	
}
