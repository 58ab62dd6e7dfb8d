/*
 * Tests the raw-data render views, ZoomSurfaceViewRender and ZoomTextureViewRender, and the
 * BaseRawDataRenderer behind them, by calling them as an app would and reading state back from the
 * object that getEglRender returns. renderAsApp is the shared script: it starts the renderer,
 * draws I420 frames, lays the view out, clears, stops, restarts and releases, and after each step
 * checks which frame and clear colour were kept. The other tests cover drawing before start,
 * buffer-type round trips, odd frame sizes, and how a renderer takes over a TextureView's surface
 * callbacks, which must happen on the main thread.
 */
package us.zoom.rawdatarender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import sdk.android.api.org.webrtc.VideoFrame;
import sdk.android.api.org.webrtc.a;
import sdk.android.api.org.webrtc.d;

@RunWith(RobolectricTestRunner.class)
public class RawDataRenderTest {
    /**
     * A provider that always hands out the same handle, so getEGLContextHandle can be compared
     * against it.
     */
    private static final a.a_2 EGL_CONTEXT = () -> 0x5eedL;

    private final Context context = RuntimeEnvironment.getApplication();

    private static void draw(BaseZoomRawDataEvent view, int width, int height, int rotation, long timeUS) {
        // Chroma planes are half the size, rounded up, in each direction: 640 by 360 gives 320 by
        // 180, and 641 by 361 gives 321 by 181.
        int chroma = ((width + 1) / 2) * ((height + 1) / 2);
        // Direct buffers of the exact plane sizes; their contents stay zero, since only sizes and
        // metadata are checked.
        view.drawI420YUV(ByteBuffer.allocateDirect(width * height), ByteBuffer.allocateDirect(chroma),
                ByteBuffer.allocateDirect(chroma), width, height, rotation, timeUS);
    }

    private static d eglOf(ZoomSurfaceViewRender view) {
        // The surface view's renderer registers itself as a callback on the holder, so it is
        // looked up among the fake holder's callbacks.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            if (callback instanceof BaseRawDataRenderer) {
                return ((BaseRawDataRenderer) callback).getEglRender();
            }
        }
        throw new AssertionError("no renderer on the holder");
    }

    private static d eglOf(ZoomTextureViewRender view) {
        // For a texture view, the renderer is the surface texture listener itself.
        return ((BaseRawDataRenderer) view.getSurfaceTextureListener()).getEglRender();
    }

    private static void assertFrame(d egl, int width, int height, int rotation, long timeUS) {
        VideoFrame frame = egl.getFrame();
        assertEquals(width, frame.getBuffer().getWidth());
        assertEquals(height, frame.getBuffer().getHeight());
        assertEquals(rotation, frame.getRotation());
        // The timestamp passed to draw is the value getTimestampNs returns, with no scaling.
        assertEquals(timeUS, frame.getTimestampNs());
    }

    /** What an app does with an initialised render view, from initRender to release. */
    private static void renderAsApp(View view, BaseZoomRawDataEvent render, d egl) {
        // Both calls report success on a view that has been given init and a context.
        assertTrue(render.initRender());
        assertTrue(render.startRender());

        draw(render, 640, 360, 0, 1000L);
        assertFrame(egl, 640, 360, 0, 1000L);
        // The U stride equals the chroma width, 640 / 2.
        assertEquals(320, egl.getFrame().getBuffer().getStrideU());
        draw(render, 480, 640, 90, 2000L);
        assertFrame(egl, 480, 640, 90, 2000L);

        view.layout(0, 0, 1280, 720);
        // Laying the view out at 1280 by 720 passes its aspect ratio on.
        assertEquals(1280f / 720f, egl.getLayoutAspectRatio(), 1e-6f);

        render.clearImage(0.2f, 0.4f, 0.6f, 1f);
        assertArrayEquals(new float[] {0.2f, 0.4f, 0.6f, 1f}, egl.getClearColor(), 0f);
        // The form without arguments resets the clear colour to all zeros.
        render.clearImage();
        assertArrayEquals(new float[] {0f, 0f, 0f, 0f}, egl.getClearColor(), 0f);

        // After stopRender, draw and clearImage are both ignored: the 480 by 640 frame and the
        // zero colour stay.
        render.stopRender();
        draw(render, 320, 180, 180, 3000L);
        render.clearImage(1f, 1f, 1f, 1f);
        assertFrame(egl, 480, 640, 90, 2000L);
        assertArrayEquals(new float[] {0f, 0f, 0f, 0f}, egl.getClearColor(), 0f);

        // Restarted so that release is tested on a running renderer; after release no frame is
        // kept and later draws are dropped.
        assertTrue(render.startRender());
        render.release();
        draw(render, 640, 360, 0, 4000L);
        assertNull(egl.getFrame());
        assertNull(egl.c());
    }

    @Test
    public void surfaceViewRendersFramesAsAnAppCallsIt() {
        ZoomSurfaceViewRender view = new ZoomSurfaceViewRender(context);
        d egl = eglOf(view);
        // init takes the context provider before initRender, and getEGLContextHandle then reports
        // its handle.
        view.init(EGL_CONTEXT);
        view.setBufferType(RawDataBufferType.BYTE_BUFFER);
        // The settings made before initRender show on the renderer afterwards, as the assertions
        // below check.
        view.setMirror(true);
        view.setVideoAspectModel(ZoomSurfaceViewRender.VideoAspect_Original);
        assertTrue(view.initRender());
        assertEquals(0x5eedL, view.getEGLContextHandle());
        assertEquals(RawDataBufferType.BYTE_BUFFER.intValue(), view.getBufferType());
        assertTrue(egl.isMirror());
        assertEquals(ZoomSurfaceViewRender.VideoAspect_Original, egl.getAspectMode());

        // The view serves both as the view that is laid out and as the render interface.
        renderAsApp(view, view, egl);
    }

    @Test
    public void textureViewRendersFramesAsAnAppCallsIt() {
        ZoomTextureViewRender view = new ZoomTextureViewRender(context);
        d egl = eglOf(view);
        view.init(EGL_CONTEXT);
        view.setBufferType(RawDataBufferType.TEXTURE);
        view.setMirror(true);
        view.setVideoAspectModel(ZoomTextureViewRender.VideoAspect_Full_Filled);
        assertTrue(view.initRender());
        assertEquals(0x5eedL, view.getEGLContextHandle());
        assertEquals(RawDataBufferType.TEXTURE.intValue(), view.getBufferType());
        assertTrue(egl.isMirror());
        assertEquals(ZoomTextureViewRender.VideoAspect_Full_Filled, egl.getAspectMode());

        renderAsApp(view, view, egl);
    }

    @Test
    public void rendererDropsFramesUntilStartedAndKeepsBufferTypes() {
        ZoomTextureViewRender view = new ZoomTextureViewRender(context);
        d egl = eglOf(view);
        view.init(EGL_CONTEXT);
        // Initialised but never started, so the draw and clear below are dropped, and the colour
        // stays null because it was never set.
        view.initRender();
        draw(view, 640, 360, 0, 1L);
        view.clearImage();
        assertNull(egl.getFrame());
        assertNull(egl.getClearColor());

        // Reading the buffer type before one has been set throws IllegalArgumentException.
        try {
            view.getBufferType();
            fail("an unset buffer type is read");
        } catch (IllegalArgumentException expected) {
        }
        // Each enum value is stored as its intValue and reads back unchanged.
        for (RawDataBufferType type : RawDataBufferType.values()) {
            view.setBufferType(type);
            assertEquals(type.intValue(), view.getBufferType());
        }

        // Odd widths: the chroma planes are (width + 1) / 2 wide.
        view.startRender();
        // 641 by 361 with rotation 270: the frame keeps its odd size, and the U stride rounds up
        // to 321.
        draw(view, 641, 361, 270, 2L);
        assertFrame(egl, 641, 361, 270, 2L);
        assertEquals(321, egl.getFrame().getBuffer().getStrideU());
    }

    @Test
    public void rendererHandsSurfacesOverOnTheMainThreadOnly() throws Exception {
        // A renderer built on its own, outside any render view.
        BaseRawDataRenderer renderer = new BaseRawDataRenderer("test");
        TextureView textureView = new TextureView(context);
        List<String> heard = new ArrayList<>();
        // setRenderView installs the renderer as the view's listener and forwards each surface
        // callback to the listener given here.
        renderer.setRenderView(textureView, new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                heard.add("available " + width + "x" + height);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                heard.add("changed " + width + "x" + height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                heard.add("destroyed");
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        assertSame(renderer, textureView.getSurfaceTextureListener());

        SurfaceTexture texture = new SurfaceTexture(false);
        // The renderer takes the available texture as its surface and lets it go again on destroy.
        renderer.onSurfaceTextureAvailable(texture, 640, 360);
        assertSame(texture, renderer.getEglRender().getSurface());
        renderer.onSurfaceTextureSizeChanged(texture, 360, 640);
        // The renderer returns true from destroy even though the app's listener returns false.
        assertTrue(renderer.onSurfaceTextureDestroyed(texture));
        assertNull(renderer.getEglRender().getSurface());
        assertEquals(List.of("available 640x360", "changed 360x640", "destroyed"), heard);

        AtomicReference<Throwable> thrown = new AtomicReference<>();
        // setRenderView called on a thread other than the main one throws IllegalStateException
        // and leaves the view's listener as it was.
        Thread worker = new Thread(() -> {
            try {
                new BaseRawDataRenderer("worker").setRenderView(textureView, null);
            } catch (Throwable t) {
                thrown.set(t);
            }
        });
        worker.start();
        worker.join();
        assertTrue(thrown.get() instanceof IllegalStateException);
        assertSame(renderer, textureView.getSurfaceTextureListener());
    }
}
