// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.strategy.utils;

public class BufferCheckUtil {
    public static void a(com.ss.ttvideoengine.strategy.utils.BufferCheckUtil p0) {
    }
}
