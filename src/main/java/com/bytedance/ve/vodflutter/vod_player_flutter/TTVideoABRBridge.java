/*
 * Connects a Flutter method channel to the video engine's adaptive-bitrate startup configuration
 * and reports each resolution choice back to Flutter over an event channel. registerChannel stores
 * both channels in static fields, and Flutter must call "init" first, because createConfig,
 * initEngine and preloadSelect otherwise reply NOT_INITIALIZED. Configs built from Flutter maps
 * are held in a synchronized, weak-keyed map under a string hash. initEngine finds the engine by
 * player hash code, reuses or copies the stored config, attaches a listener and passes both to the
 * ABR strategy. That listener turns each selection into an event map, while dispose,
 * removeConfigByHash and onDetachedFromEngineStatic detach listeners, configs and channels.
 */
package com.bytedance.ve.vodflutter.vod_player_flutter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.ve.vodflutter.vod_player_flutter.utils.SourceUtils;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.abr.TTVideoABRStartupConfig;
import com.ss.ttvideoengine.abr.TTVideoABRStrategy;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Each registerChannel call creates one instance to serve every method call, and all state lives
 * in static fields, so that state is shared by every instance.
 */
public class TTVideoABRBridge implements MethodChannel.MethodCallHandler {
    private static final String METHOD_CHANNEL = "com.vevideoengine.abr.methodchannel";
    private static final String EVENT_CHANNEL = "com.vevideoengine.abr.eventchannel";
    private static final String TAG = "Flutter_TTVideoABRBridge";
    private static MethodChannel sMethodChannel = null;
    private static SampleEventChannel sEventChannel = null;
    private static Context sContext = null;
    
    // 嵌套类：包装配置和回调
    public static class ConfigHolder {
        /**
         * The config that initEngine passes to the engine, or copies when its listener slot is
         * already taken.
         */
        TTVideoABRStartupConfig config;
        String configHash;
        /**
         * Kept alongside config.mListener so that release can clear both references.
         */
        TTVideoABRStartupConfig.TTVideoABRStartupResolutionListener listener;
        
        public ConfigHolder(TTVideoABRStartupConfig config, String configHash) {
            this.config = config;
            this.configHash = configHash;
        }
        
        /**
         * Setting config.mListener is what lets the engine's resolution callback reach the
         * listener, so both references must change together.
         */
        public void setListener(TTVideoABRStartupConfig.TTVideoABRStartupResolutionListener listener) {
            this.listener = listener;
            if (config != null) {
                config.mListener = listener;
            }
        }
        
        /**
         * Clearing config.mListener stops the config from calling back into the bridge, even if an
         * engine still holds the config.
         */
        public void release() {
            if (config != null) {
                config.mListener = null;
            }
            this.listener = null;
        }
    }
    
    // 使用 Map 存储配置：key 是 configHash（字符串），value 是包装类
    private static final Map<String, ConfigHolder> sConfigMapByHash = Collections.synchronizedMap(new WeakHashMap<>());
    
    // 全局状态
    private static boolean sIsInitialized = false;
    
    /**
     * Returns null when no holder is stored under the hash. This includes after dispose or
     * removal, and after the weak map drops an entry whose key string is no longer referenced
     * elsewhere.
     */
    public static TTVideoABRStartupConfig getConfigByHash(String configHash) {
        ConfigHolder holder = sConfigMapByHash.get(configHash);
        return holder != null ? holder.config : null;
    }
    
    /**
     * 处理 init 方法
     */
    private void handleInit(MethodChannel.Result result) {
        try {
            // 初始化状态
            if (!sIsInitialized) {
                sIsInitialized = true;
                TTVideoEngineLog.d(TAG, "ABR initialized successfully");
            }
            
            result.success(null);
        } catch (Exception e) {
            TTVideoEngineLog.e(TAG, "Failed to initialize ABR: " + e.getMessage());
            result.error("INIT_ERROR", "Failed to initialize ABR", e.getMessage());
        }
    }
    
    /**
     * 处理 dispose 方法
     */
    private void handleDispose(MethodChannel.Result result) {
        try {
            // The flag is cleared first, so later createConfig, initEngine and preloadSelect calls
            // fail with NOT_INITIALIZED until init runs again.
            sIsInitialized = false;
            // 释放所有配置资源
            List<ConfigHolder> configs = new ArrayList<>(sConfigMapByHash.values());
            // The loop walks a copy of the values, because iterating a synchronized map's own view
            // without holding its lock is not guarded against concurrent changes.
            for (ConfigHolder holder : configs) {
                if (holder != null) {
                    holder.release();
                }
            }
            // Copies already handed to engines by initEngine are not in the map, so their
            // listeners are left as they are.
            sConfigMapByHash.clear();
            TTVideoEngineLog.d(TAG, "ABR disposed");
            result.success(null);
        } catch (Exception e) {
            TTVideoEngineLog.e(TAG, "Failed to dispose ABR: " + e.getMessage());
            result.error("DISPOSE_ERROR", "Failed to dispose ABR", e.getMessage());
        }
    }

    private void handleCreateConfig(MethodCall call, MethodChannel.Result result) {
        try {
            if (!sIsInitialized) {
                result.error("NOT_INITIALIZED", "ABR not initialized. Call init() first.", null);
                return;
            }

            // The arguments must be a map. Any other type throws ClassCastException, which is
            // caught below and reported as CREATE_CONFIG_ERROR.
            HashMap<String, Object> parameter = (HashMap<String, Object>) call.arguments;
            HashMap<String, Object> configMap = (HashMap<String, Object>) parameter.get("config");
            Object configHashObj = parameter.get("configHash");
            // The hash may arrive as a number or a string. String.valueOf turns a numeric 42 into
            // "42", the same key that removeConfigByHash builds from an Integer.
            String configHash = configHashObj != null ? String.valueOf(configHashObj) : null;
            if (configMap == null) {
                result.error("INVALID_ARGUMENT", "config is required", null);
                return;
            }
            
            TTVideoABRStartupConfig config = createStartupConfig(configMap);
            if (config == null) {
                result.error("CONFIG_ERROR", "Failed to create config", null);
                return;
            }
            
            // 使用 configHash 作为 key 存储配置（直接使用字符串）
            if (configHash == null || configHash.isEmpty()) {
                result.error("INVALID_ARGUMENT", "configHash is required", null);
                return;
            }
            
            ConfigHolder holder = new ConfigHolder(config, configHash);
            // Replaces any earlier holder stored under the same hash.
            sConfigMapByHash.put(configHash, holder);
            TTVideoEngineLog.d(TAG, "Config created with hash: " + configHash);
            result.success(null);
        } catch (Exception e) {
            TTVideoEngineLog.e(TAG, "Failed to create config: " + e.getMessage());
            result.error("CREATE_CONFIG_ERROR", "Failed to create config", e.getMessage());
        }
    }

    private void handleInitEngine(MethodCall call, MethodChannel.Result result) {
        try {
            if (!sIsInitialized) {
                result.error("NOT_INITIALIZED", "ABR not initialized. Call init() first.", null);
                return;
            }

            HashMap<String, Object> parameter = (HashMap<String, Object>) call.arguments;
            // The hash code must arrive as an Integer. Any other numeric type throws
            // ClassCastException and is reported as INIT_ENGINE_ERROR.
            Integer playerHashCode = (Integer) parameter.get("playerHashCode");
            HashMap<String, Object> configMap = (HashMap<String, Object>) parameter.get("config");
            Object configHashObj = parameter.get("configHash");
            String configHash = configHashObj != null ? String.valueOf(configHashObj) : null;

            TTVideoEngineLog.d(TAG, "handleInitEngine - playerHashCode: " + playerHashCode + ", configHash: " + configHash);

            // The config map is optional here, because it is read only when no config is stored
            // under the hash.
            if (playerHashCode == null || configHash == null) {
                result.error("INVALID_ARGUMENT", "playerHashCode or configHash is required", null);
                return;
            }

            // 获取 TTVideoEngine 实例
            com.ss.ttvideoengine.TTVideoEngine engine = 
                TTVideoEngineBridge.EngineParams.findEngineByHashCode(playerHashCode);
            if (engine == null) {
                result.error("ENGINE_NOT_FOUND", "TTVideoEngine not found for hashCode: " + playerHashCode, null);
                return;
            }

            // 获取已存在的配置，如果存在则复用，否则创建新配置
            ConfigHolder holder = sConfigMapByHash.get(configHash);
            TTVideoABRStartupConfig config = null;
            
            // Example with hash "7": the first player finds a config with no listener, uses it
            // directly and registers through setListener. A second player then finds mListener
            // set, so it gets a copy whose listener is assigned directly.
            if (holder != null) {
                // A config that a player's listener already uses is copied for this engine, so
                // each player keeps its own listener.
                config = holder.config.mListener == null ? holder.config : copyStartupConfig(holder.config);
            } else {
                // 如果配置不存在，创建新配置
                config = createStartupConfig(configMap);
                // When the hash is unknown and no config map was sent, config stays null. No ABR
                // setup happens, but the call still replies success.
                if (config != null) {
                    holder = new ConfigHolder(config, configHash);
                    sConfigMapByHash.put(configHash, holder);
                }
            }
            
            if (config != null) {
                // 设置回调，使用 configHash 关联
                final String finalConfigHashStr = configHash;
                final Integer finalPlayerHashCode = playerHashCode;
                
                TTVideoABRStartupConfig.TTVideoABRStartupResolutionListener listener = new TTVideoABRStartupConfig.TTVideoABRStartupResolutionListener() {
                    @Override
                    public void onResolutionSelected(@NonNull IVideoModel videoModel, @NonNull Resolution resolution) {
                        TTVideoEngineLog.d(TAG, "onResolutionSelected - vid: " + videoModel.getVideoRefStr(2) + ", resolution: " + resolution.toString(0));
                        TTVideoABRBridge.this.invokeFlutterCallback(videoModel, resolution, finalConfigHashStr, finalPlayerHashCode);
                    }
                };
                
                // 设置回调，这样当配置被使用时，回调就会被调用
                // 如果 holder 持有此配置，使用它的 setListener 方法，否则（副本）直接设置
                if (holder != null && holder.config == config) {
                    holder.setListener(listener);
                } else {
                    // No holder tracks a copy, so release and dispose never clear this listener.
                    config.mListener = listener;
                }
                
                // 调用 ABR 策略初始化引擎
                TTVideoABRStrategy.initEngine(engine, config);
                TTVideoEngineLog.d(TAG, "Engine ABR config set for hashCode: " + playerHashCode);
            }

            result.success(null);
        } catch (Exception e) {
            TTVideoEngineLog.e(TAG, "Failed to init engine ABR: " + e.getMessage());
            result.error("INIT_ENGINE_ERROR", "Failed to init engine ABR", e.getMessage());
        }
    }

    private void handlePreloadSelect(MethodCall call, MethodChannel.Result result) {
        try {
            if (!sIsInitialized) {
                result.error("NOT_INITIALIZED", "ABR not initialized. Call init() first.", null);
                return;
            }

            HashMap<String, Object> parameter = (HashMap<String, Object>) call.arguments;
            HashMap<String, Object> configMap = (HashMap<String, Object>) parameter.get("config");
            
            // Returns the requested default resolution unchanged, with no engine involved. A
            // missing config map throws and is reported as PRELOAD_SELECT_ERROR, and a missing key
            // replies null.
            Integer resolution = (Integer) configMap.get("defaultResolution");
            
            TTVideoEngineLog.d(TAG, "Preload select resolution: " + resolution);
            result.success(resolution);
        } catch (Exception e) {
            TTVideoEngineLog.e(TAG, "Failed to preload select: " + e.getMessage());
            result.error("PRELOAD_SELECT_ERROR", "Failed to preload select", e.getMessage());
        }
    }

    private void handleRemoveConfigByHash(MethodCall call, MethodChannel.Result result) {
        try {
            // This handler does not require init. The arguments must be an Integer, and null
            // arguments reply success without removing anything.
            Integer configHashObj = (Integer) call.arguments;

            if (configHashObj != null) {
                // Converting to a string matches the key that createConfig stored for a numeric
                // hash, for example 42 becomes "42".
                String configHash = String.valueOf(configHashObj);
                ConfigHolder holder = sConfigMapByHash.remove(configHash);
                if (holder != null) {
                    holder.release();
                }
                TTVideoEngineLog.d(TAG, "Config removed by hash: " + configHash);
            }

            result.success(null);
        } catch (Exception e) {
            TTVideoEngineLog.e(TAG, "Failed to remove config by hash: " + e.getMessage());
            result.error("REMOVE_CONFIG_ERROR", "Failed to remove config by hash", e.getMessage());
        }
    }

    /**
     * 通过 EventChannel 发送事件到 Flutter 侧
     */
    private void invokeFlutterCallback(@NonNull IVideoModel videoModel, @NonNull Resolution selectedResolution, String configHash, Integer playerHashCode) {
        // After onDetachedFromEngineStatic the channel is null, so the selection is logged and
        // dropped instead of sent.
        if (sEventChannel == null) {
            TTVideoEngineLog.w(TAG, "EventChannel is null, cannot invoke Flutter callback");
            return;
        }
        
        try {
            // 构造返回的 map
            HashMap<String, Object> videoModelMap = new HashMap<>();
            
            // 处理 videoModel
            videoModelMap.put("vid", videoModel.getVideoRefStr(2));
            // The duration is taken from the video info of the selected resolution, not from the
            // first entry of the list.
            videoModelMap.put("duration", videoModel.getVideoInfo(selectedResolution).mVideoDuration);

            // 处理 supportedResolutions
            List<Integer> supportedResolutions = new ArrayList<>();
            List<VideoInfo> videoInfoList = videoModel.getVideoInfoList();
            if (videoInfoList != null) {
                // Entries that are null, have no resolution or fail conversion are skipped. The
                // list can therefore be shorter than the info list, and it keeps both the source
                // order and any repeated values.
                for (VideoInfo vi : videoInfoList) {
                    if (vi != null && vi.getResolution() != null) {
                        try {
                            int resolutionValue = SourceUtils.resolution2Int(vi.getResolution());
                            supportedResolutions.add(resolutionValue);
                        } catch (Exception e) {
                            TTVideoEngineLog.w(TAG, "Failed to convert resolution: " + e.getMessage());
                        }
                    }
                }
            }
            videoModelMap.put("supportedResolutions", supportedResolutions);

            // 构造事件数据
            HashMap<String, Object> obj = new HashMap<>();
            obj.put("event", "onResolutionSelected");
            obj.put("videoModel", videoModelMap);
            obj.put("configHash", configHash);
            obj.put("playerHashCode", playerHashCode);
            
            // 处理 selectedResolution 参数
            try {
                // If the mapping to the shared integer scale fails, the enum index is sent
                // instead, and that value may not use the same numbering.
                int resolutionValue = SourceUtils.resolution2Int(selectedResolution);
                obj.put("resolution", resolutionValue);
            } catch (Exception e) {
                TTVideoEngineLog.e(TAG, "Failed to convert resolution to int: " + e.getMessage());
                obj.put("resolution", selectedResolution.getIndex());
            }

            sEventChannel.sendEventToStream(obj);
            TTVideoEngineLog.d(TAG, "Sent event to Flutter: onResolutionSelected with configHash: " + configHash);
        } catch (Exception e) {
            // Any failure while building or sending the event is only logged, so the engine's
            // callback thread never sees the exception.
            TTVideoEngineLog.e(TAG, "Failed to send event to Flutter: " + e.getMessage());
        }
    }

    /**
     * The handler is cleared before the field is nulled, so no further Flutter calls reach the
     * bridge. Stored configs are not released here, but init must run again before configs can be
     * created or used.
     */
    public static void onDetachedFromEngineStatic() {
        if (sMethodChannel != null) {
            sMethodChannel.setMethodCallHandler(null);
            sMethodChannel = null;
        }
        if (sEventChannel != null) {
            sEventChannel.destroy();
            sEventChannel = null;
        }
        sIsInitialized = false;
        TTVideoEngineLog.d(TAG, "ABR Bridge detached");
    }
    
    /**
     * Each call builds a new bridge and new channels and overwrites the static references.
     */
    public static void registerChannel(BinaryMessenger messenger, Context context, 
                               FlutterPlugin.FlutterPluginBinding binding) {
        // Only the application context is kept, so the static field never holds a shorter-lived
        // context.
        sContext = context.getApplicationContext();
        sMethodChannel = new MethodChannel(messenger, METHOD_CHANNEL);
        TTVideoABRBridge bridge = new TTVideoABRBridge();
        sMethodChannel.setMethodCallHandler(bridge);

        // invokeFlutterCallback uses this event channel to push resolution selections to Flutter.
        sEventChannel = new SampleEventChannel(binding, EVENT_CHANNEL);
        TTVideoEngineLog.d(TAG, "ABR Bridge registered");
    }
    
    /**
     * 创建 TTVideoABRStartupConfig
     */
    public TTVideoABRStartupConfig createStartupConfig(HashMap<String, Object> configMap) {
        if (configMap == null) {
            return null;
        }

        TTVideoABRStartupConfig config = new TTVideoABRStartupConfig();
        
        // 屏幕尺寸
        if (configMap.containsKey("screenWidth")) {
            Integer width = (Integer) configMap.get("screenWidth");
            if (width != null) {
                config.screenWidth = width;
            }
        }
        
        if (configMap.containsKey("screenHeight")) {
            Integer height = (Integer) configMap.get("screenHeight");
            if (height != null) {
                config.screenHeight = height;
            }
        }

        // 分辨率配置 - 将 Integer 转换为 Resolution 枚举值
        if (configMap.containsKey("defaultResolution")) {
            Integer resolutionValue = (Integer) configMap.get("defaultResolution");
            if (resolutionValue != null) {
                try {
                    // If the conversion throws IllegalArgumentException, each field falls back to
                    // its own value: High for default, ExtremelyHigh for Wi-Fi, SuperHigh for
                    // mobile, and null for the user's choice.
                    config.defaultResolution = SourceUtils.int2Resolution(resolutionValue);
                } catch (IllegalArgumentException e) {
                    TTVideoEngineLog.w(TAG, "Invalid defaultResolution: " + resolutionValue);
                    config.defaultResolution = Resolution.High; // 使用默认值
                }
            }
        }

        if (configMap.containsKey("wifiMaxResolution")) {
            Integer resolutionValue = (Integer) configMap.get("wifiMaxResolution");
            if (resolutionValue != null) {
                try {
                    config.wifiMaxResolution = SourceUtils.int2Resolution(resolutionValue);
                } catch (IllegalArgumentException e) {
                    TTVideoEngineLog.w(TAG, "Invalid wifiMaxResolution: " + resolutionValue);
                    config.wifiMaxResolution = Resolution.ExtremelyHigh; // 使用默认值
                }
            }
        }

        if (configMap.containsKey("mobileMaxResolution")) {
            Integer resolutionValue = (Integer) configMap.get("mobileMaxResolution");
            if (resolutionValue != null) {
                try {
                    config.mobileMaxResolution = SourceUtils.int2Resolution(resolutionValue);
                } catch (IllegalArgumentException e) {
                    TTVideoEngineLog.w(TAG, "Invalid mobileMaxResolution: " + resolutionValue);
                    config.mobileMaxResolution = Resolution.SuperHigh; // 使用默认值
                }
            }
        }

        if (configMap.containsKey("userSelectedResolution")) {
            Integer resolutionValue = (Integer) configMap.get("userSelectedResolution");
            if (resolutionValue != null) {
                try {
                    config.userSelectedResolution = SourceUtils.int2Resolution(resolutionValue);
                } catch (IllegalArgumentException e) {
                    TTVideoEngineLog.w(TAG, "Invalid userSelectedResolution: " + resolutionValue);
                    // Unlike the other three resolutions, an invalid user selection leaves no
                    // forced choice.
                    config.userSelectedResolution = null;
                }
            }
        }

        // 显示尺寸
        if (configMap.containsKey("displayWidth")) {
            Integer displayWidth = (Integer) configMap.get("displayWidth");
            if (displayWidth != null) {
                config.displayWidth = displayWidth;
            }
        }
        
        if (configMap.containsKey("displayHeight")) {
            Integer displayHeight = (Integer) configMap.get("displayHeight");
            if (displayHeight != null) {
                config.displayHeight = displayHeight;
            }
        }
        return config;
    }

    /**
     * Copies the eight sizing and resolution fields but not mListener, so the copy starts with no
     * listener and can take a player-specific one.
     */
    private static TTVideoABRStartupConfig copyStartupConfig(TTVideoABRStartupConfig from) {
        TTVideoABRStartupConfig config = new TTVideoABRStartupConfig();
        config.screenWidth = from.screenWidth;
        config.screenHeight = from.screenHeight;
        config.defaultResolution = from.defaultResolution;
        config.wifiMaxResolution = from.wifiMaxResolution;
        config.mobileMaxResolution = from.mobileMaxResolution;
        config.userSelectedResolution = from.userSelectedResolution;
        config.displayWidth = from.displayWidth;
        config.displayHeight = from.displayHeight;
        return config;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        TTVideoEngineLog.d(TAG, "onMethodCall: " + call.method);
        
        // Every handler replies exactly once on each path, error paths included. Names not listed
        // here reply notImplemented.
        switch (call.method) {
            case "init":
                handleInit(result);
                break;
            case "dispose":
                handleDispose(result);
                break;
            case "createConfig":
                handleCreateConfig(call, result);
                break;
            case "initEngine":
                handleInitEngine(call, result);
                break;
            case "preloadSelect":
                handlePreloadSelect(call, result);
                break;
            case "removeConfigByHash":
                handleRemoveConfigByHash(call, result);
                break;
            default:
                result.notImplemented();
                break;
        }
    }
}
