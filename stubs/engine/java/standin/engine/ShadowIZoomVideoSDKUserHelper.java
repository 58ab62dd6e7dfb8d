package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKUserHelper: rename, host,
 * manager and remove, changing {@link Engine} and firing the events the engine fires. The rules:
 * each call needs the user helper's handle, my being in the session and the user being in it;
 * I may rename myself, the host or a manager may rename others; only the host hands over the host
 * role, makes or revokes managers and removes users, never itself.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKUserHelper", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKUserHelper {

    private static Engine.User target(long handle, long user) {
        if (handle == 0 || handle != Engine.helper("user") || !Engine.inSession()) {
            return null;
        }
        Engine.User u = Engine.user(user);
        return u != null && Engine.session.users.contains(u) ? u : null;
    }

    private static boolean hostActsOnOther(Engine.User u) {
        return u != null && Engine.me.host && u != Engine.me;
    }

    @Implementation
    protected static boolean changeNameImpl(long handle, String name, long user) {
        Engine.User u = target(handle, user);
        if (u == null || name == null || name.isEmpty()
                || (u != Engine.me && !Engine.me.host && !Engine.me.manager)) {
            return false;
        }
        u.name = name;
        Engine.fire("onUserNameChanged", u.handle);
        return true;
    }

    @Implementation
    protected static boolean makeHostImpl(long handle, long user) {
        Engine.User u = target(handle, user);
        if (!hostActsOnOther(u)) {
            return false;
        }
        Engine.me.host = false;
        u.host = true;
        u.manager = false;
        Engine.fire("onUserHostChanged", u.handle);
        return true;
    }

    @Implementation
    protected static boolean makeManagerImpl(long handle, long user) {
        Engine.User u = target(handle, user);
        if (!hostActsOnOther(u) || u.manager) {
            return false;
        }
        u.manager = true;
        Engine.fire("onUserManagerChanged", u.handle);
        return true;
    }

    @Implementation
    protected static boolean revokeManagerImpl(long handle, long user) {
        Engine.User u = target(handle, user);
        if (!hostActsOnOther(u) || !u.manager) {
            return false;
        }
        u.manager = false;
        Engine.fire("onUserManagerChanged", u.handle);
        return true;
    }

    @Implementation
    protected static boolean removeUserImpl(long handle, long user) {
        Engine.User u = target(handle, user);
        if (!hostActsOnOther(u)) {
            return false;
        }
        Engine.userLeaves(u);
        return true;
    }
}
