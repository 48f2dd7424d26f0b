// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import java.util.List;

public class VideoModel implements IVideoModel {
    private VideoRef mVideoRef;

    public void setVideoRef(VideoRef videoRef) {
        mVideoRef = videoRef;
    }

    @Override
    public String getVideoRefStr(int key) {
        return key == 2 && mVideoRef != null ? mVideoRef.mVid : null;
    }

    @Override
    public VideoInfo getVideoInfo(Resolution resolution) {
        for (VideoInfo info : mVideoRef.mVideoInfos) {
            if (info.getResolution() == resolution) {
                return info;
            }
        }
        return mVideoRef.mVideoInfos.isEmpty() ? null : mVideoRef.mVideoInfos.get(0);
    }

    @Override
    public List<VideoInfo> getVideoInfoList() {
        return mVideoRef.mVideoInfos;
    }
}
