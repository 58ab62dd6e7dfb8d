/*
 * Network quality codes run from -1 for unknown through 0 for bad to 2 for good.
 */
package us.zoom.internal.video;

public interface NETWORK_STATUS {
	int Network_Unknow       = -1; 
	int Network_Bad	         = 0;
	int Network_Normal	     = 1;		
	int Network_Good		 = 2;
}
