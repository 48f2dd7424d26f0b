// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.strategy.preload;

public interface PreloadListener {
    void onResult(int code, String message);
}
