// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.preRender;

public class PreRenderController {
    public static void c(com.ss.ttvideoengine.preRender.PreRenderController p0, com.ss.ttvideoengine.TTVideoEngine p1) {
    }

    public static void b(com.ss.ttvideoengine.preRender.PreRenderController p0) {
    }
}
