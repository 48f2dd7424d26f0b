package com.bytedance.ve.vodflutter.vod_player_flutter;

import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.util.HashMap;

/**
 * Media data loader tasks.
 */
public class MDLBridge {
    private static final String TAG = "Flutter_MDLBridge";

    /**
     * Logs the loader's info.
     */
    public static void logInfo(HashMap<?, ?> info) {
        TTVideoEngineLog.d(TAG, "MDL info: " + info);
    }
}
