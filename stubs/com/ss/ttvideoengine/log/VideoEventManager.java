// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.log;

public class VideoEventManager {
    public static void a(org.json.JSONObject p0) {
    }

    public static void b(org.json.JSONObject p0) {
    }

    public static void c(org.json.JSONObject p0) {
    }

    public static void d(org.json.JSONObject p0) {
    }
}
