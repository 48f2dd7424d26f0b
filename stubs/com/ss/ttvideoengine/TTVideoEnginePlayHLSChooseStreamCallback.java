// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine;

public abstract class TTVideoEnginePlayHLSChooseStreamCallback {
    public abstract int chooseRenditionInfoId(int renditionInfoNum);

    public abstract int chooseVariantBandWidth();

    public abstract void streamInfos(TTVideoEngineMasterPlaylist masterPlaylist);
}
