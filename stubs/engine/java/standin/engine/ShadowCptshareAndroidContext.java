package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.cptshare.AndroidContext: the app's package name handed
 * to the share library ({@link Engine#packageName}).
 */
@Implements(className = "us.zoom.cptshare.AndroidContext", isInAndroidSdk = false)
public class ShadowCptshareAndroidContext {

    @Implementation
    protected static void initAppPackageName(String packageName) {
        Engine.packageName = packageName;
    }
}
