// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import java.util.List;

public class BareVideoInfo extends VideoInfo {
    public static class Builder {
        private final BareVideoInfo info = new BareVideoInfo();

        public Builder mediaType(int mediaType) {
            return this;
        }

        public Builder urls(List<String> urls) {
            info.mValues.put(16, urls.toArray(new String[0]));
            return this;
        }

        public Builder urlExpires(List<String> urlExpires) {
            info.mValues.put(51, urlExpires.toArray(new String[0]));
            return this;
        }

        public Builder fileHash(String fileHash) {
            info.mValues.put(15, fileHash);
            return this;
        }

        public Builder bitrate(int bitrate) {
            info.mValues.put(3, bitrate);
            return this;
        }

        public Builder resolution(Resolution resolution) {
            info.mResolution = resolution;
            return this;
        }

        public Builder vWidth(int width) {
            info.mValues.put(1, width);
            return this;
        }

        public Builder vHeight(int height) {
            info.mValues.put(2, height);
            return this;
        }

        public Builder format(String format) {
            info.mValues.put(6, format);
            return this;
        }

        public Builder codecType(String codecType) {
            info.mValues.put(8, codecType);
            return this;
        }

        public Builder spadea(String playAuth) {
            info.mValues.put(36, playAuth);
            return this;
        }

        public BareVideoInfo build() {
            return info;
        }
    }
}
