// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.strategy.source;

public interface StrategySource {
    enum Type {
        VID_PLAY_AUTH_TOKEN_SOURCE, DIRECT_URL_SOURCE, VIDEO_MODEL_SOURCE
    }

    Type type();
}
