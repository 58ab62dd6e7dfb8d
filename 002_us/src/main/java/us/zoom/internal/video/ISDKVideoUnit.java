/*
 * Video unit type that adds a nested holder for a picture's data handle and its bitmap width and
 * height.
 */
package us.zoom.internal.video;

public interface ISDKVideoUnit extends IVideoUnit  {
	
    public class SDKPicInfo
    {
	    SDKPicInfo(long dataHandle,int bmpWidth, int bmpHeight) {
	    	this.dataHandle  = dataHandle;
	    	this.bmpWidth  = bmpWidth;
	    	this.bmpHeight = bmpHeight;
		}		
		
    	long dataHandle   = 0;
    	int  bmpWidth   = 0;
        int  bmpHeight  = 0;
	};
}
