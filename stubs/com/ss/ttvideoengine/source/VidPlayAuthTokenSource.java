// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.source;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.strategy.source.StrategySource;

public class VidPlayAuthTokenSource implements StrategySource {
    private String mVid;
    private String mPlayAuthToken;
    private String mEncodeType;
    private Resolution mResolution;

    @Override
    public Type type() {
        return Type.VID_PLAY_AUTH_TOKEN_SOURCE;
    }

    public String vid() {
        return mVid;
    }

    public String playAuthToken() {
        return mPlayAuthToken;
    }

    public String encodeType() {
        return mEncodeType;
    }

    public Resolution resolution() {
        return mResolution;
    }

    public static class Builder {
        private final VidPlayAuthTokenSource source = new VidPlayAuthTokenSource();

        public Builder setVid(String vid) {
            source.mVid = vid;
            return this;
        }

        public Builder setPlayAuthToken(String playAuthToken) {
            source.mPlayAuthToken = playAuthToken;
            return this;
        }

        public Builder setEncodeType(String encodeType) {
            source.mEncodeType = encodeType;
            return this;
        }

        public Builder setResolution(Resolution resolution) {
            source.mResolution = resolution;
            return this;
        }

        public VidPlayAuthTokenSource build() {
            return source;
        }
    }
}
