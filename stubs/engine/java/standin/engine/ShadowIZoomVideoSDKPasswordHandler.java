package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKPasswordHandler: the answer to
 * onSessionNeedPassword / onSessionPasswordWrong for a join that waits in {@link Engine}.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKPasswordHandler", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKPasswordHandler {

    @Implementation
    protected static int inputSessionPasswordImpl(long pObj, String password) {
        return Engine.inputPassword(pObj, password == null ? "" : password);
    }

    @Implementation
    protected static int leaveSessionIgnorePasswordImpl(long pObj) {
        if (pObj == 0 || pObj != Engine.passwordPrompt) {
            return Engine.WRONG_USAGE;
        }
        return Engine.leave(false);
    }
}
