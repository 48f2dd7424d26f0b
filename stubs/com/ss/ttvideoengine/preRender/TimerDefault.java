// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.preRender;

public class TimerDefault {
    public static void a(com.ss.ttvideoengine.preRender.TimerDefault p0) {
    }
}
