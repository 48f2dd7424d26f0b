// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import java.util.ArrayList;
import java.util.List;

public class BareVideoModel implements IVideoModel {
    String mVid;
    long mDuration;
    List<VideoInfo> mVideoInfos = new ArrayList<>();

    @Override
    public String getVideoRefStr(int key) {
        return key == 2 ? mVid : null;
    }

    /** The stream of that resolution, else the first one; null for a model without streams. */
    @Override
    public VideoInfo getVideoInfo(Resolution resolution) {
        for (VideoInfo info : mVideoInfos) {
            if (info.getResolution() == resolution) {
                return info;
            }
        }
        return mVideoInfos.isEmpty() ? null : mVideoInfos.get(0);
    }

    @Override
    public List<VideoInfo> getVideoInfoList() {
        return mVideoInfos;
    }

    public static class Builder {
        private final BareVideoModel model = new BareVideoModel();

        /** The duration in seconds, given to every stream. */
        public Builder duration(long duration) {
            model.mDuration = duration;
            return this;
        }

        public Builder vid(String vid) {
            model.mVid = vid;
            return this;
        }

        public Builder setVideoInfos(List<VideoInfo> videoInfos) {
            model.mVideoInfos = videoInfos;
            return this;
        }

        public Builder adaptive(boolean adaptive) {
            return this;
        }

        public Builder dynamicType(String dynamicType) {
            return this;
        }

        public BareVideoModel build() {
            for (VideoInfo info : model.mVideoInfos) {
                info.mVideoDuration = model.mDuration;
            }
            return model;
        }
    }
}
