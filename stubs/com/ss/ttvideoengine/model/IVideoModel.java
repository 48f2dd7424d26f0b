// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import java.util.List;

public interface IVideoModel {
    /** Key 2 is the video id. */
    String getVideoRefStr(int key);

    VideoInfo getVideoInfo(Resolution resolution);

    List<VideoInfo> getVideoInfoList();
}
