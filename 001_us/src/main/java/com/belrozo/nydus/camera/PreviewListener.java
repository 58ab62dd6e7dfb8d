/*
 * Callback interface whose single method receives a preview's width and height.
 */
package com.belrozo.nydus.camera;

public interface PreviewListener {
    void onPreviewSuccessed(int width, int height);
}
