/*
 * Tracks multi-stream video pipes and their canvases per user in two static maps so they can be
 * listed and torn down later. Building a proxy registers it under its user, while
 * getMultiStreamCanvas creates a canvas per user and pipe once and reuses it after that.
 * onUserLeave detaches both of a user's lists and calls onRemovePipe on every entry. Neither map
 * is synchronized.
 */
package us.zoom.internal;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.sdk.ZoomVideoSDKRawDataPipe;
import us.zoom.sdk.ZoomVideoSDKUser;
import us.zoom.sdk.ZoomVideoSDKVideoCanvas;

/**
 * Keeps static per-user lists of multi-stream pipes and canvases. A pipe's entries go when its
 * stream leaves (onRemovePipe); the rest stay until onUserLeave is called for that user.
 */
public class ZoomVideoSDKMultiSteamPipeProxy extends ZoomVideoSDKRawDataPipeProxy {

    /**
     * Keyed by the user object itself, so lookups rely on that type's equals and hashCode.
     */
    public static Map<ZoomVideoSDKUser, List<ZoomVideoSDKMultiSteamPipeProxy>> cacheMultiStreamPipe = new ArrayMap<>();

    private static Map<ZoomVideoSDKUser, List<VideoCanvasProxy>> cacheMultiStreamCanvas = new HashMap<>();

    public ZoomVideoSDKMultiSteamPipeProxy(ZoomVideoSDKUserImpl sdkUser, long videoPipe) {
        super(sdkUser, videoPipe);
        // Creates the user's list on first use; each new proxy is appended, so the same pipe can
        // appear in several proxies.
        List<ZoomVideoSDKMultiSteamPipeProxy> multiSteamPipeList = cacheMultiStreamPipe.get(sdkUser);
        if (multiSteamPipeList == null) {
            multiSteamPipeList = new ArrayList<>();
            cacheMultiStreamPipe.put(sdkUser, multiSteamPipeList);
        }
        multiSteamPipeList.add(this);
    }

    /**
     * The stream left: this proxy and the others of the same pipe (its joined event built one, its
     * left event another) are removed and leave the user's list.
     */
    @Override
    public void onRemovePipe() {
        // The pipe is read before super.onRemovePipe runs, so matching below uses its value on
        // entry; a pipe of 0 skips the list work.
        long pipe = getPipe();
        super.onRemovePipe();
        List<ZoomVideoSDKMultiSteamPipeProxy> multiSteamPipeList = cacheMultiStreamPipe.get(user);
        if (pipe != 0 && multiSteamPipeList != null) {
            // Loops over a copy because nested onRemovePipe calls can also remove entries from the
            // same list.
            for (ZoomVideoSDKMultiSteamPipeProxy proxy : new ArrayList<>(multiSteamPipeList)) {
                if (proxy == this || proxy.getPipe() == pipe) {
                    multiSteamPipeList.remove(proxy);
                    proxy.onRemovePipe();
                }
            }
        }
    }

    public static List<ZoomVideoSDKRawDataPipe> getMultiCameraStreamList(ZoomVideoSDKUser user) {
        List<ZoomVideoSDKRawDataPipe> multiStreamList = new ArrayList<>();
        // Returns a fresh list that callers may change without touching the cache; an unknown user
        // gives an empty list.
        if (cacheMultiStreamPipe.get(user) != null) {
            multiStreamList.addAll(cacheMultiStreamPipe.get(user));
        }
        return multiStreamList;
    }

    public static ZoomVideoSDKVideoCanvas getMultiStreamCanvas(ZoomVideoSDKUser user, int viewID, long videoPipe) {
        List<VideoCanvasProxy> canvasProxyList = cacheMultiStreamCanvas.get(user);
        if (canvasProxyList == null) {
            canvasProxyList = new ArrayList<>();
            cacheMultiStreamCanvas.put(user, canvasProxyList);
        }
        VideoCanvasProxy proxy = null;
        for (VideoCanvasProxy videoCanvasProxy : canvasProxyList) {
            // Canvases match by pipe only: a call for the same pipe with viewID 2 after one with
            // viewID 1 returns the first canvas, still holding viewID 1.
            if (videoCanvasProxy.getMultiStreamPipe() == videoPipe) {
                proxy = videoCanvasProxy;
                break;
            }
        }
        if (proxy == null) {
            proxy = new VideoCanvasProxy(false, viewID, videoPipe);
            canvasProxyList.add(proxy);
        }
        return proxy;
    }

    public static List<ZoomVideoSDKVideoCanvas> getMultiCameraCanvasList(ZoomVideoSDKUser user) {
        if (cacheMultiStreamCanvas.get(user) == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(cacheMultiStreamCanvas.get(user));
    }

    public static void onUserLeave(ZoomVideoSDKUser user) {
        if (user == null) {
            return;
        }
        // Both lists leave the maps before teardown, so the onRemovePipe calls below find no list
        // for this user and skip their own list loop.
        List<ZoomVideoSDKMultiSteamPipeProxy> multiSteamPipeList = cacheMultiStreamPipe.remove(user);
        List<VideoCanvasProxy> videoCanvasProxyList = cacheMultiStreamCanvas.remove(user);
        if (multiSteamPipeList != null) {
            for (ZoomVideoSDKMultiSteamPipeProxy proxy : multiSteamPipeList) {
                proxy.onRemovePipe();
            }
        }
        if (videoCanvasProxyList != null) {
            for (VideoCanvasProxy proxy : videoCanvasProxyList) {
                proxy.onRemovePipe();
            }
        }
    }
}
