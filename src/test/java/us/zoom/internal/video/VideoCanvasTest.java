package us.zoom.internal.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.engine.Engine;
import standin.engine.ShadowShareSessionMgr;
import standin.engine.ShadowVideoSessionMgr;
import us.zoom.internal.SDKApplication;
import us.zoom.sdk.ZoomVideoSDK;
import us.zoom.sdk.ZoomVideoSDKInitParams;
import us.zoom.sdk.ZoomVideoSDKSessionContext;
import us.zoom.sdk.ZoomVideoSDKUser;
import us.zoom.sdk.ZoomVideoSDKVideoAspect;
import us.zoom.sdk.ZoomVideoSDKVideoCanvas;
import us.zoom.sdk.ZoomVideoSDKVideoView;

/**
 * The canvas render chain: a ZoomVideoSDKVideoView's SDKVideoRender gets the engine's renderers
 * (a 1x1 key unit and the user's unit) when its surface has a size, and loses them on
 * unsubscribe. The GL hooks are called here as the view's GL thread would call them.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCanvasTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ZoomVideoSDK sdk = ZoomVideoSDK.getInstance();

    @Before
    public void setUp() {
        ZoomVideoSDKInitParams params = new ZoomVideoSDKInitParams();
        params.domain = "video.example.com";
        assertEquals(0, sdk.initialize(context, params));
    }

    @After
    public void tearDown() {
        sdk.leaveSession(false);
        sdk.cleanup();
        idle();
        // the next test's application is another one
        SDKApplication.clean();
    }

    private void join() {
        ZoomVideoSDKSessionContext session = new ZoomVideoSDKSessionContext();
        session.sessionName = "canvas";
        session.userName = "me";
        session.token = "token";
        sdk.joinSession(session);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SDKVideoRender renderOf(ZoomVideoSDKVideoView view) {
        return (SDKVideoRender) view.getTag(SDKVideoRender.KEY_TAG);
    }

    /** The engine's renderers of the render's group: key unit first. */
    private static List<ShadowVideoSessionMgr.Renderer> renderers(SDKVideoRender render) {
        List<ShadowVideoSessionMgr.Renderer> out = new ArrayList<>();
        for (ShadowVideoSessionMgr.Renderer r : ShadowVideoSessionMgr.renderers.values()) {
            if (r.groupIndex == render.getGroupIndex()) {
                out.add(r);
            }
        }
        return out;
    }

    /** Waits until the GL thread has run what was queued before. */
    private static void runGLQueue(GLSurfaceView view) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        view.queueEvent(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void subscribedViewGetsUnitsForTheUserAndLosesThemOnUnsubscribe() throws Exception {
        join();
        Engine.User bob = Engine.remoteUserJoins("Bob");
        bob.videoOn = true;
        ZoomVideoSDKUser user = sdk.getSession().getRemoteUsers().get(0);
        ZoomVideoSDKVideoCanvas canvas = user.getVideoCanvas();
        ZoomVideoSDKVideoView view = new ZoomVideoSDKVideoView(context);
        SDKVideoSurfaceView surface = (SDKVideoSurfaceView) view.getChildAt(0);
        SDKVideoRender render = renderOf(view);

        assertEquals(0, canvas.subscribe(view, ZoomVideoSDKVideoAspect.ZoomVideoSDKVideoAspect_Original));
        assertTrue(renderers(render).isEmpty());

        render.onSurfaceCreated(null, null);
        render.onSurfaceChanged(null, 640, 360);
        runGLQueue(surface);
        List<ShadowVideoSessionMgr.Renderer> units = renderers(render);
        assertEquals(2, units.size());
        assertTrue(units.get(0).keyUnit);
        assertEquals(1, units.get(0).width);
        assertEquals(bob.id, units.get(1).userId);
        assertEquals(640, units.get(1).width);
        assertEquals(360, units.get(1).height);
        assertEquals(0, SDKVideoUnitMgr.getWaitGLRunTaskCount());

        assertEquals(0, canvas.unSubscribe(view));
        assertTrue(renderers(render).isEmpty());
        assertEquals(-1, render.getUserId());

        // Bob's share on the same view: a share unit fitted to his 1280x720 share
        bob.shareWidth = 1280;
        bob.shareHeight = 720;
        assertEquals(0, user.getShareCanvas().subscribe(view, ZoomVideoSDKVideoAspect.ZoomVideoSDKVideoAspect_Original));
        ShadowShareSessionMgr.Renderer share = null;
        for (ShadowShareSessionMgr.Renderer r : ShadowShareSessionMgr.renderers.values()) {
            if (r.groupIndex == render.getGroupIndex()) {
                share = r;
            }
        }
        assertEquals(bob.id, share.userId);
        assertEquals(1, renderers(render).size());
        assertEquals(0, user.getShareCanvas().unSubscribe(view));
        assertFalse(ShadowShareSessionMgr.renderers.containsKey(share.handle));
    }

    @Test
    public void renderRefusesBadSubscriptionsAndKeepsItsAspectMode() {
        join();
        Engine.User bob = Engine.remoteUserJoins("Bob");
        Engine.User ann = Engine.remoteUserJoins("Ann");
        ZoomVideoSDKVideoView view = new ZoomVideoSDKVideoView(context, true);
        SDKVideoTextureView texture = (SDKVideoTextureView) view.getChildAt(0);
        SDKVideoRender render = renderOf(view);

        // no negative user, and no share of my own (user 0)
        assertFalse(render.subscribeVideo(-1, 0));
        assertFalse(render.subscribeVideo(0, 1));
        assertEquals(-1, render.getUserId());

        // before the surface has a size the subscription is only kept, with the aspect mode
        render.setVideoAspectMode(2);
        assertTrue(render.subscribeVideo(bob.id, 0));
        assertTrue(renderers(render).isEmpty());
        texture.onSurfaceTextureAvailable(null, 320, 240);
        idle();
        List<ShadowVideoSessionMgr.Renderer> units = renderers(render);
        assertEquals(2, units.size());
        assertEquals(bob.id, units.get(1).userId);
        assertEquals(2, units.get(1).aspectMode);

        // once it has a size, a new subscription replaces the unit at once
        assertTrue(render.subscribeVideo(ann.id, 0));
        units = renderers(render);
        assertEquals(2, units.size());
        assertEquals(ann.id, units.get(1).userId);
        assertEquals(2, units.get(1).aspectMode);
        render.setVideoAspectMode(1);
        assertEquals(1, units.get(1).aspectMode);

        // a texture view's units go with its GL context
        texture.onSurfaceTextureDestroyed(null);
        assertTrue(renderers(render).isEmpty());
    }

    @Test
    public void myPreviewBecomesMyVideoWhenIJoin() {
        ZoomVideoSDKVideoView view = new ZoomVideoSDKVideoView(context, true);
        SDKVideoRender render = renderOf(view);
        ((SDKVideoTextureView) view.getChildAt(0)).onSurfaceTextureAvailable(null, 320, 240);
        idle();

        assertTrue(render.subscribeVideo(0, 0));
        List<ShadowVideoSessionMgr.Renderer> units = renderers(render);
        assertEquals(2, units.size());
        assertEquals("", units.get(1).previewCamera);

        join();
        units = renderers(render);
        assertEquals(2, units.size());
        assertEquals(Engine.me.id, units.get(1).userId);
    }
}
