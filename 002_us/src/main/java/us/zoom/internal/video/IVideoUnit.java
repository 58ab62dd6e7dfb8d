/*
 * Renderer unit that can be given, asked for or cleared of a long user value.
 */
package us.zoom.internal.video;

public interface IVideoUnit extends IRendererUnit  {
    public void setUser(long user);
    public void removeUser();
    public long getUser();
}
