// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.source;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.strategy.source.StrategySource;

public class VideoModelSource implements StrategySource {
    private String mVid;
    private IVideoModel mVideoModel;
    private Resolution mResolution;

    @Override
    public Type type() {
        return Type.VIDEO_MODEL_SOURCE;
    }

    public IVideoModel videoModel() {
        return mVideoModel;
    }

    public Resolution resolution() {
        return mResolution;
    }

    public static class Builder {
        private final VideoModelSource source = new VideoModelSource();

        public Builder setVid(String vid) {
            source.mVid = vid;
            return this;
        }

        public Builder setVideoModel(IVideoModel videoModel) {
            source.mVideoModel = videoModel;
            return this;
        }

        public Builder setResolution(Resolution resolution) {
            source.mResolution = resolution;
            return this;
        }

        public VideoModelSource build() {
            return source;
        }
    }
}
