// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.log;

public class AppLogTOBVer2 {
    public static void a(com.ss.ttvideoengine.log.AppLogTOBVer2 p0, String p1, org.json.JSONObject p2) {
    }
}
