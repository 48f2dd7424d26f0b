// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.strategy;

import com.ss.ttvideoengine.utils.TTVideoEngineLog;

public class StrategyManager1 {
    /** The result of a preload task. */
    public static void a(StrategyManager1 manager, int code, String message) {
        TTVideoEngineLog.d("StrategyManager", "preload result " + code + ": " + message);
    }
}
