// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.utils;

public class DisplayMode {
    public static void a(com.ss.ttvideoengine.utils.DisplayMode p0) {
    }
}
