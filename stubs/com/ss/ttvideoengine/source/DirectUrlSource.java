// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.source;

import com.ss.ttvideoengine.strategy.source.StrategySource;

import java.util.ArrayList;
import java.util.List;

public class DirectUrlSource implements StrategySource {
    private String mVid;
    private final List<UrlItem> mItems = new ArrayList<>();

    @Override
    public Type type() {
        return Type.DIRECT_URL_SOURCE;
    }

    public String vid() {
        return mVid;
    }

    public UrlItem firstItem() {
        return mItems.isEmpty() ? null : mItems.get(0);
    }

    public static class Builder {
        private final DirectUrlSource source = new DirectUrlSource();

        public Builder setVid(String vid) {
            source.mVid = vid;
            return this;
        }

        public Builder addItem(UrlItem item) {
            source.mItems.add(item);
            return this;
        }

        public DirectUrlSource build() {
            return source;
        }
    }

    public static class UrlItem {
        private String[] mUrls;
        private String[] mUrlExpires;
        private String mCacheKey;
        private String mEncodeType;
        private String mPlayAuth;

        public String[] getUrls() {
            return mUrls;
        }

        public String getCacheKey() {
            return mCacheKey;
        }

        public String[] getUrlExpires() {
            return mUrlExpires;
        }

        public String getEncodeType() {
            return mEncodeType;
        }

        public String getPlayAuth() {
            return mPlayAuth;
        }

        public static class Builder {
            private final UrlItem item = new UrlItem();

            public Builder setUrls(String[] urls) {
                item.mUrls = urls;
                return this;
            }

            public Builder setUrlExpires(String[] urlExpires) {
                item.mUrlExpires = urlExpires;
                return this;
            }

            public Builder setCacheKey(String cacheKey) {
                item.mCacheKey = cacheKey;
                return this;
            }

            public Builder setEncodeType(String encodeType) {
                item.mEncodeType = encodeType;
                return this;
            }

            public Builder setPlayAuth(String playAuth) {
                item.mPlayAuth = playAuth;
                return this;
            }

            public UrlItem build() {
                return item;
            }
        }
    }
}
