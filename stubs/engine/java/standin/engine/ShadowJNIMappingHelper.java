package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.JNIMappingHelper: a user handle's numeric id,
 * and the id of the user whose video or share pipe a handle is, or an extra camera stream's own.
 */
@Implements(className = "us.zoom.internal.JNIMappingHelper", isInAndroidSdk = false)
public class ShadowJNIMappingHelper {

    @Implementation
    protected static int getInternalUserIDImpl(long user) {
        Engine.User u = Engine.user(user);
        return u == null ? 0 : u.id;
    }

    @Implementation
    protected static int getPipeUserIDImpl(long pipe) {
        for (Engine.User u : Engine.users()) {
            if (u.videoPipe == pipe || u.sharePipe == pipe) {
                return u.id;
            }
        }
        VideoPipes.Stream stream = VideoPipes.stream(pipe);
        return stream == null ? 0 : stream.id;
    }
}
