// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine;

public class TTVideoEnginePool {
    public void doReleaseCoreEnginesAndCodecAsync() {
    }
}
