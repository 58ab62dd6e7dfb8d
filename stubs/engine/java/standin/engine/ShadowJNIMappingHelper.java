package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.JNIMappingHelper: a user handle's numeric id,
 * and the id of the user whose video, share or extra camera pipe a handle is.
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
        return stream == null ? 0 : stream.user.id;
    }
}
