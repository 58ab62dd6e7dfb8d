package us.zoom.video_sdk;

/** Marker type of what a {@link ListenerRegistry} holds. */
public interface Listener {
}
