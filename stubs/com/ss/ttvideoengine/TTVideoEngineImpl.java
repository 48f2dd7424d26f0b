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

    public static void d(TTVideoEngineImpl engine, SubDesInfoModelProvider provider) {
    }

    public static void i(TTVideoEngineImpl engine, Surface surface) {
    }
}
