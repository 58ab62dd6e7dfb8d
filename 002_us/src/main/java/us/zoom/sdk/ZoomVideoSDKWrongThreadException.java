/*
 * Unchecked exception with no behaviour of its own. Its four constructors pass an optional message
 * and cause straight to RuntimeException.
 */
package us.zoom.sdk;

public class ZoomVideoSDKWrongThreadException extends RuntimeException {
    public ZoomVideoSDKWrongThreadException() {
        super();
    }

    public ZoomVideoSDKWrongThreadException(String message) {
        super(message);
    }

    public ZoomVideoSDKWrongThreadException(String message, Throwable cause) {
        super(message, cause);
    }

    public ZoomVideoSDKWrongThreadException(Throwable cause) {
        super(cause);
    }
}
