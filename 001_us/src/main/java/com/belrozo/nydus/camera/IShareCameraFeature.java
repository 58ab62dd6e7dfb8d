package com.belrozo.nydus.camera;

/**
 * Camera features used while sharing the camera: the torch and still pictures.
 */
public interface IShareCameraFeature {

    /**
     * Whether the camera in use has a torch that can be switched.
     */
    boolean isSupportFlashlight();

    /**
     * @return false when the torch was not switched
     */
    boolean turnOnOrOffFlashlight(boolean turnOn);

    void takePicture();
}
