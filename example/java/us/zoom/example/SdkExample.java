/*
 * Runs one session through the SDK's public API as an app would, under Robolectric: initialize,
 * register a delegate, join, read the users, rename, remove one, hand over host, leave and clean
 * up. Each step prints its return value next to the state read back afterwards, so the output
 * shows both what a call reported and what the SDK then holds. Delegate events are posted to the
 * main looper, so each step that raises them is followed by idle() before its print. Remote users
 * appear only after Engine.remoteUserJoins and such an idle.
 */
package us.zoom.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.engine.Engine;
import us.zoom.internal.SimpleZoomVideoSDKDelegate;
import us.zoom.sdk.ZoomVideoSDK;
import us.zoom.sdk.ZoomVideoSDKInitParams;
import us.zoom.sdk.ZoomVideoSDKPasswordHandler;
import us.zoom.sdk.ZoomVideoSDKSession;
import us.zoom.sdk.ZoomVideoSDKSessionContext;
import us.zoom.sdk.ZoomVideoSDKUser;
import us.zoom.sdk.ZoomVideoSDKUserHelper;

/**
 * What an app does with the SDK, run on the engine stand-in: initialize, listen, join a session,
 * see who is there, manage users, leave and clean up, printing each result and each event heard.
 * The other users come from the stand-in (Engine.remoteUserJoins), as a server would send them.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    /**
     * String.format fills the printf-style specifiers from args, and then one line goes to
     * standard output; a format with more specifiers than arguments throws
     * MissingFormatArgumentException.
     */
    private static void print(String format, Object... args) {
        System.out.println(String.format(format, args));
    }

    /** Events are posted to the main thread; this lets them run. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the name, the id and whichever of the host and manager flags are set; a host named Bob
     * with id 7 gives "Bob (id 7, host)", and a user with both flags gets ", host, manager".
     */
    private static String who(ZoomVideoSDKUser user) {
        return user.getUserName() + " (id " + user.getUserID() + (user.isHost() ? ", host" : "")
                + (user.isManager() ? ", manager" : "") + ")";
    }

    /**
     * Keeps the list's order; an empty list prints as [].
     */
    private static List<String> who(List<ZoomVideoSDKUser> users) {
        List<String> out = new ArrayList<>();
        for (ZoomVideoSDKUser user : users) {
            out.add(who(user));
        }
        return out;
    }

    @Test
    public void run() {
        ZoomVideoSDK sdk = ZoomVideoSDK.getInstance();
        ZoomVideoSDKInitParams params = new ZoomVideoSDKInitParams();
        params.domain = "video.example.com";
        // The return code is printed, not checked, so a failing initialize shows only in the
        // output and in the steps after it.
        int ret = sdk.initialize(RuntimeEnvironment.getApplication(), params);
        print("initialize: %d, domain %s, SDK version '%s'", ret, params.domain, sdk.getSDKVersion());

        // Registered before joinSession, so that the join's own events are heard.
        sdk.addListener(new SimpleZoomVideoSDKDelegate() {
            @Override
            public void onSessionJoin() {
                print("  event: session joined");
            }

            @Override
            public void onSessionLeave() {
                print("  event: session left");
            }

            @Override
            public void onError(int errorCode) {
                print("  event: error %d", errorCode);
            }

            @Override
            public void onUserJoin(ZoomVideoSDKUserHelper helper, List<ZoomVideoSDKUser> users) {
                print("  event: users joined %s", who(users));
            }

            @Override
            public void onUserLeave(ZoomVideoSDKUserHelper helper, List<ZoomVideoSDKUser> users) {
                print("  event: users left %s", who(users));
            }

            @Override
            public void onUserNameChanged(ZoomVideoSDKUser user) {
                print("  event: name changed to %s", who(user));
            }

            @Override
            public void onUserHostChanged(ZoomVideoSDKUserHelper helper, ZoomVideoSDKUser user) {
                print("  event: host is now %s", who(user));
            }

            @Override
            public void onSessionNeedPassword(ZoomVideoSDKPasswordHandler handler) {
                print("  event: session needs a password");
            }
        });

        ZoomVideoSDKSessionContext context = new ZoomVideoSDKSessionContext();
        context.sessionName = "Design review";
        context.sessionPassword = "blue-42";
        context.userName = "Alice";
        context.token = "token-of-alice";
        ZoomVideoSDKSession session = sdk.joinSession(context);
        // joinSession hands back the session at once; idle() lets the posted join events print
        // before the result line.
        idle();
        print("joinSession: %s, in session %b", session != null ? "ok" : "failed", sdk.isInSession());
        print("session '%s', password '%s', host %s", session.getSessionName(), session.getSessionPassword(),
                session.getSessionHostName());
        ZoomVideoSDKUser me = session.getMySelf();
        print("my user: %s", who(me));

        // Each call makes a remote user join, as a server would send it; one idle after both calls
        // delivers the onUserJoin events before getRemoteUsers is read.
        Engine.remoteUserJoins("Bob");
        Engine.remoteUserJoins("Carol");
        idle();
        List<ZoomVideoSDKUser> others = session.getRemoteUsers();
        print("remote users: %s", who(others));

        ZoomVideoSDKUserHelper users = sdk.getUserHelper();
        // me is the object read before the rename; the print reads getMySelf() again to show the
        // name now held.
        boolean ok = users.changeName("Alice Liddell", me);
        idle();
        print("changeName: %b, my user: %s", ok, who(session.getMySelf()));

        // others is the list read before the removal, and no idle runs before the list is read
        // again for the print.
        ok = users.removeUser(others.get(1));
        print("removeUser Carol: %b, remote users: %s", ok, who(session.getRemoteUsers()));

        ok = users.makeHost(others.get(0));
        idle();
        // who(me) reads the object taken at the start, so its host flag shows whether that same
        // object follows the handover.
        print("makeHost Bob: %b, host %s, my user: %s", ok, session.getSessionHostName(), who(me));

        ret = sdk.leaveSession(false);
        idle();
        print("leaveSession: %d, in session %b", ret, sdk.isInSession());

        ret = sdk.cleanup();
        idle();
        // A fresh getInstance() after cleanup shows the version the SDK reports once it is
        // released.
        print("cleanup: %d, SDK version now '%s'", ret, ZoomVideoSDK.getInstance().getSDKVersion());
    }
}
