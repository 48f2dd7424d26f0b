// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import java.util.HashMap;
import java.util.Map;

/**
 * One stream of a model. Values are kept by key: 1 width, 2 height, 3 bitrate, 6 format,
 * 8 codec type, 15 file hash, 16 urls, 36 play auth, 51 url expiry times.
 */
public class VideoInfo {
    public long mVideoDuration;
    Resolution mResolution;
    final Map<Integer, Object> mValues = new HashMap<>();

    public Resolution getResolution() {
        return mResolution;
    }

    public String[] getValueStrArr(int key) {
        return (String[]) mValues.get(key);
    }

    public String getValueStr(int key) {
        Object value = mValues.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public int getValueInt(int key) {
        Object value = mValues.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }
}
