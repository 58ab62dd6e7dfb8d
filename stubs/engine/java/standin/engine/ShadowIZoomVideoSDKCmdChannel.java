package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKCmdChannel: sends a command over
 * {@link CmdChannel}, to the user whose handle is given or to all others for 0. It needs the
 * command channel's handle and my being in the session (else wrong usage), and a receiver in the
 * session (else invalid parameter).
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKCmdChannel", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKCmdChannel {

    @Implementation
    protected static int sendCommandImpl(long pObj, long receiver, String strCmd) {
        if (!Engine.acts(pObj, "cmdChannel")) {
            return Engine.WRONG_USAGE;
        }
        Engine.User to = Engine.user(receiver);
        if (receiver != 0 && to == null) {
            return Engine.INVALID_PARAMETER;
        }
        return CmdChannel.send(Engine.me, to, strCmd);
    }
}
