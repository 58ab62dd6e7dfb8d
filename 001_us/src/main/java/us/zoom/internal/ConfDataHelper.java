package us.zoom.internal;

/**
 * Session data shared by the camera classes: whether the flashlight should be on, and whether the
 * camera of the last capture session had a torch.
 */
public class ConfDataHelper {
    private static final ConfDataHelper instance = new ConfDataHelper();

    public static ConfDataHelper getInstance() {
        return instance;
    }

    /**
     * Volatile so a write on one thread is seen by readers on other threads without locking.
     */
    private volatile boolean mIsFlashLightOn = false;
    /**
     * Both flags start false until set.
     */
    private volatile boolean mIsSupportFlashLightInLastCaptureSession = false;

    private ConfDataHelper() {
    }

    public boolean isFlashLightOn() {
        return mIsFlashLightOn;
    }

    /**
     * Set by VideoCapturer.turnOnOrOffFlashlight with the state asked for.
     */
    public void setFlashLightOn(boolean isOn) {
        mIsFlashLightOn = isOn;
    }

    public boolean isSupportFlashLightInLastCaptureSession() {
        return mIsSupportFlashLightInLastCaptureSession;
    }

    public void setSupportFlashLightInLastCaptureSession(boolean isSupport) {
        mIsSupportFlashLightInLastCaptureSession = isSupport;
    }
}
