// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.abr;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.IVideoModel;

public class TTVideoABRStartupConfig {
    public int screenWidth;
    public int screenHeight;
    public int displayWidth;
    public int displayHeight;
    public Resolution defaultResolution;
    public Resolution wifiMaxResolution;
    public Resolution mobileMaxResolution;
    public Resolution userSelectedResolution;
    public TTVideoABRStartupResolutionListener mListener;

    public interface TTVideoABRStartupResolutionListener {
        void onResolutionSelected(IVideoModel videoModel, Resolution resolution);
    }
}
