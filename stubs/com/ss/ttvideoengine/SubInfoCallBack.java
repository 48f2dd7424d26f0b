// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

public interface SubInfoCallBack {
    void onSubInfoCallback(int subId, String json);

    void onSubLoadFinished(int taskId);

    void onSubLoadFinished2(int taskId, String info);

    void onSubPathInfo(String path, Error error);

    void onSubSwitchCompleted(int success, int subId);
}
