// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine;

import android.view.Surface;

import com.ss.texturerender.VideoSurface;

public class TTVideoEngineImpl {
    Surface mSurface;

    /** Takes the render surface of the video surface; 0 when set. */
    public static int f(TTVideoEngineImpl engine, VideoSurface videoSurface, Surface surface) {
        engine.mSurface = surface;
        return 0;
    }

    public static void d(com.ss.ttvideoengine.TTVideoEngineImpl p0, com.ss.ttvideoengine.SubDesInfoModelProvider p1) {
    }

    public static void i(com.ss.ttvideoengine.TTVideoEngineImpl p0, android.view.Surface p1) {
    }
}
