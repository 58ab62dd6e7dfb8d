/*
 * Mutable pair of a local video device's working flag and its rotation in degrees, set through the
 * constructor or the setters.
 */
package us.zoom.internal.video;

public class LocalVideoDeviceStatus {
	boolean working = false;
	int localVideoDeviceRotation = 0;
	
	public LocalVideoDeviceStatus(boolean _working, int degree) {
		working = _working;
		localVideoDeviceRotation = degree;
	}
	public boolean isWorking() {
		return working;
	}
	public void setWorking(boolean working) {
		this.working = working;
	}
	public int getLocalVideoDeviceRotation() {
		return localVideoDeviceRotation;
	}
	/**
	 * Any int is stored as given, without being limited to a range.
	 */
	public void setLocalVideoDeviceRotation(int localVideoDeviceRotation) {
		this.localVideoDeviceRotation = localVideoDeviceRotation;
	}
	
}
