// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in reads a model JSON of its own plain form: "vid", "duration" (seconds) and a
 * "videoList" of streams with "urls", "width", "height" and "bitrate".
 */
public class VideoRef {
    public static final int TYPE_VIDEO = 0;

    String mVid;
    final List<VideoInfo> mVideoInfos = new ArrayList<>();

    public void extractFields(JSONObject json) throws JSONException {
        mVid = json.getString("vid");
        long duration = json.optLong("duration");
        JSONArray list = json.optJSONArray("videoList");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            JSONArray urls = item.getJSONArray("urls");
            String[] urlArray = new String[urls.length()];
            for (int j = 0; j < urls.length(); j++) {
                urlArray[j] = urls.getString(j);
            }
            VideoInfo info = new VideoInfo();
            info.mVideoDuration = duration;
            info.mValues.put(16, urlArray);
            info.mValues.put(1, item.optInt("width"));
            info.mValues.put(2, item.optInt("height"));
            info.mValues.put(3, item.optInt("bitrate"));
            mVideoInfos.add(info);
        }
    }
}
