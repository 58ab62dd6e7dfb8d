/*
 * Posted to the user's handler by UserEventListener after that user leaves, so the user's
 * multi-stream pipe and canvas collections are emptied on the handler's thread.
 */
package us.zoom.sdk;

class ClearRunnable implements Runnable {
    final UserEventListener userEventListener;

    ClearRunnable(final UserEventListener userEventListener) {
        this.userEventListener = userEventListener;
    }

    @Override
    public void run() {
        userEventListener.user.multiStreamPipes.clear();
        userEventListener.user.multiStreamCanvases.clear();
    }
}
