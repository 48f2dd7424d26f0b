// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.log;

public class VideoEventLoggerV2 {
    public static void a(com.ss.ttvideoengine.log.VideoEventLoggerV2 p0) {
    }
}
