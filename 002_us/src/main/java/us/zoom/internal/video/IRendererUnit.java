package us.zoom.internal.video;

/**
 * A unit drawn by a render: one native renderer handle placed in a rect of the GL view, with the
 * life cycle SDKVideoUnitMgr drives (create, pause/resume, idle, view size, destroy).
 */
public interface IRendererUnit {
    /**
     * Native renderer handle this unit draws with.
     */
    public long getRendererInfo();

    public void setUnitName(String unitName);

    public String getUnitName();

    public int getWidth();

    public int getHeight();

    public int getLeft();

    public int getTop();

    public int getRight();

    public int getBottom();

    public void pause();

    public void resume();

    public boolean isPaused();

    public void updateUnitInfo(RendererUnitInfo unitInfo);

    public void clearRenderer();

    public void onIdle();

    public void onCreate();

    public void onDestroy();

    /**
     * Tells the unit the size of the GL view its rect is placed in.
     */
    public void onGLViewSizeChanged(int width, int height);
}
