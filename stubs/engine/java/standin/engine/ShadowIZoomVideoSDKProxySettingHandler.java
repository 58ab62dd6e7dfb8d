package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKProxySettingHandler: the proxy
 * prompt raised by {@link Engine#proxyPrompt}, read back and answered into its
 * {@link Engine.Prompt}.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKProxySettingHandler", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKProxySettingHandler {

    private static String field(long pObj, int i) {
        Engine.Prompt p = Engine.prompt(pObj);
        return p == null || p.fields.length != 3 ? "" : p.fields[i];
    }

    @Implementation
    protected static String getProxyHostImpl(long pObj) {
        return field(pObj, 0);
    }

    @Implementation
    protected static int getProxyPortImpl(long pObj) {
        String port = field(pObj, 1);
        return port.isEmpty() ? 0 : Integer.parseInt(port);
    }

    @Implementation
    protected static String getProxyDescriptionImpl(long pObj) {
        return field(pObj, 2);
    }

    @Implementation
    protected static void inputUsernamePasswordImpl(long pObj, String name, String password) {
        Engine.Prompt p = Engine.prompt(pObj);
        if (p != null) {
            p.userName = name;
            p.password = password;
        }
    }

    @Implementation
    protected static void cancelImpl(long pObj) {
        Engine.Prompt p = Engine.prompt(pObj);
        if (p != null) {
            p.cancelled = true;
        }
    }
}
