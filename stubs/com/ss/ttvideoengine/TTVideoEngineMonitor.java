// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine;

public class TTVideoEngineMonitor {
    public static void a(com.ss.ttvideoengine.TTVideoEngineMonitor p0) {
    }
}
