// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.texturerender;

import android.view.Surface;

public class VideoSurface {
    public interface OnSetSurfaceListener {
        int onSetSurface(VideoSurface videoSurface, Surface surface);
    }
}
