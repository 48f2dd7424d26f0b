// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.abr;

import com.ss.ttvideoengine.TTVideoEngine;

public class TTVideoABRStrategy {
    /** The engine picks its startup resolution with this config when it is given a video model. */
    public static void initEngine(TTVideoEngine engine, TTVideoABRStartupConfig config) {
        engine.abrStartupConfig = config;
    }
}
