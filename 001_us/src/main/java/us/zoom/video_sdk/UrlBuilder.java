package us.zoom.video_sdk;

/** Starts a string that its caller goes on appending to. */
public class UrlBuilder {

    /**
     * All four methods do the same thing. The start argument must not be null, because
     * StringBuilder rejects it.
     */
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder start(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }
}
