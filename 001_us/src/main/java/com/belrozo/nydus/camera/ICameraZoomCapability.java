package com.belrozo.nydus.camera;

/**
 * Zoom support as reported by one camera implementation.
 */
public interface ICameraZoomCapability {

    boolean isZoomSupported();

    int getMaxZoom();

    /**
     * handle zoom action
     * @param zoomIn in or out
     */
    boolean handleZoom(boolean zoomIn, int preTapCount);
}
