package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.util.AndroidContext: the app's package name handed to
 * the util library ({@link Engine#packageName}).
 */
@Implements(className = "us.zoom.util.AndroidContext", isInAndroidSdk = false)
public class ShadowUtilAndroidContext {

    @Implementation
    protected static void initAppPackageName(String name) {
        Engine.packageName = name;
    }
}
