/*
 * Contract for a view that takes an integer render mode and posted Runnables.
 */
package us.zoom.internal.video;

public interface BaseSDKVideoView {
    public void setSDKRenderMode(int mode);
    public void postRun(Runnable runnable);
}
