// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.fetcher;

public class SubInfoFetcher {
    public static void a(com.ss.ttvideoengine.fetcher.SubInfoFetcher p0, String p1) {
    }
}
