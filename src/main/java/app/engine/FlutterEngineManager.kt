/*
 * Keeps one process-wide manager that builds a background Flutter engine, wires its
 * application-level channels and push-event stream, holds the activity-level channels handed in
 * later, and tears everything down again. preCreateFlutterEngine starts the engine at a separate
 * Dart entrypoint, registers the ad factory and channels, then caches the engine by ID;
 * getPreCreatedEngine later fetches it and tells Dart to start the main app. Channel references
 * are fields of the singleton, not per engine. Sending deeplink data or a short ID needs both
 * preCreateFlutterEngine and setActivityChannels to have run first.
 */
package app.engine

import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import app.channel.LogMethodHandler
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.FlutterEngineGroupCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.loader.FlutterLoader
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin
import unnamed.LogFormatter

/**
 * Flutter引擎管理器
 * 负责Flutter引擎的创建、配置、管理和销毁
 * 提供引擎级别的生命周期管理
 */
class FlutterEngineManager {
    
    // ==================== 私有属性 ====================
    
    /**
     * 日志通道引用
     * 用于与Flutter通信进行日志输出
     */
    private var logChannel: MethodChannel? = null

    /**
     * 设备通道引用
     * 用于与Flutter通信进行设备信息查询
     */
    private var deviceChannel: MethodChannel? = null
    
    /**
     * 通知通道引用
     * 用于与Flutter通信处理通知相关调用
     */
    private var notificationChannel: MethodChannel? = null
    
    /**
     * 推送通知事件通道
     * 用于从原生端向Flutter端传递推送通知事件
     */
    private var pushAlertChannel: EventChannel? = null
    
    /**
     * 深度链接通信通道
     * 用于与Flutter双向通信，发送deeplink数据和shortId到Flutter
     */
    private var deeplinkChannel: MethodChannel? = null
    
    /**
     * Activity级方法通道
     */
    private var backgroundChannel: MethodChannel? = null

    /**
     * Activity级方法通道
     */
    private var systemChannel: MethodChannel? = null

    /**
     * Activity级方法通道
     */
    private var consentChannel: MethodChannel? = null

    /**
     * 推送通知管理器
     * 用于处理推送通知的接收、解析和事件分发
     */
    private var pushManager: PushManager? = null
    
    /**
     * 推送通知事件接收器
     * 用于向Flutter端发送推送通知事件
     */
    @JvmField
    var pushEventSink: EventChannel.EventSink? = null
    
    /**
     * 主线程Handler
     * 用于在主线程中执行UI操作
     */
    private var mainHandler: Handler? = null
    
    // ==================== 静态属性 ====================

    companion object {

        private const val TAG = "FlutterEngineManager"
        
        /**
         * 单例实例
         */
        @Volatile
        private var instance: FlutterEngineManager? = null

        fun getInstance(): FlutterEngineManager =
            instance ?: synchronized(this) { instance ?: FlutterEngineManager().also { instance = it } }
        
        /**
         * 获取预创建的Flutter引擎并运行主应用
         * @param engineId 引擎ID
         * @return FlutterEngine实例，如果不存在则返回null
         */
        fun getPreCreatedEngine(engineId: String): FlutterEngine? {
            Log.i(TAG, "getPreCreatedEngineAndRunMain -> Attempting to get engine with ID: $engineId")
            // The cached engine is returned whether or not the message below goes out; null comes
            // back only when nothing is cached under engineId, and then no message is sent.
            val flutterEngine = FlutterEngineCache.getInstance().get(engineId)
            if (flutterEngine != null) {
                Log.i(TAG, "getPreCreatedEngineAndRunMain -> Found engine: $engineId")
                
                // 发送runAndroidMainApp消息给Flutter端
                Log.i(TAG, "getPreCreatedEngineAndRunMain -> Sending 'runAndroidMainApp' message to engine: $engineId")
                try {
                    // A new MethodChannel is built on each call, so calling this twice sends
                    // runAndroidMainApp twice; with no result callback, the catch only sees
                    // exceptions thrown while sending, not a failure on the Dart side.
                    val runAppChannel = MethodChannel(
                        flutterEngine.dartExecutor.binaryMessenger,
                        "video.flareflow.player.pre_create.method_channel"
                    )
                    runAppChannel.invokeMethod("runAndroidMainApp", null)
                    Log.i(TAG, "getPreCreatedEngineAndRunMain -> runAndroidMainApp message sent successfully")
                } catch (e: Exception) {
                    LogFormatter.logError("getPreCreatedEngineAndRunMain -> Failed to send runAndroidMainApp message: ", e.message, TAG)
                }
            } else {
                LogFormatter.logError("getPreCreatedEngineAndRunMain -> Engine not found in cache: ", engineId, TAG)
            }
            return flutterEngine
        }
    }

    /**
     * 销毁FlutterEngine及其相关资源
     * 包括通道注销、FlutterEngine清理和缓存清理
     * @param engineId 要销毁的引擎ID
     */
    fun destroyFlutterEngine(engineId: String) {
        // Steps 1 and 2 clear the singleton's push and application channel fields whatever
        // engineId is passed, and each step has its own catch so a failure in one still lets the
        // next step run; activity channels are left to unregisterActivityMethodChannels.
        Log.i(TAG, "destroyFlutterEngine -> Starting Flutter engine cleanup for: $engineId")
        
        // 1. unregisterEventChannelForApplication - 清理EventChannel
        Log.i(TAG, "unregisterEventChannelForApplication -> Starting EventChannel cleanup")
        try {
            // 彻底重置PushManager
            pushManager?.let {
                Log.d("PushManager", "cleanup -> Cleaning up PushManager resources")
                it.unregisterReceiver()
                it.alertAction = ""
            }
            pushManager = null
            Log.i(TAG, "unregisterEventChannelForApplication -> Cleaning up PushManager")
            
            // 清理Handler和EventSink
            mainHandler = null
            // With pushEventSink null from here on, push events already posted to the main looper
            // reach pushEventSink?.success and are dropped instead of sent.
            pushEventSink = null
            Log.i(TAG, "unregisterEventChannelForApplication -> Cleaning up Handler and EventSink")
            
            // 取消注册EventChannel
            pushAlertChannel?.setStreamHandler(null)
            pushAlertChannel = null
            Log.i(TAG, "unregisterEventChannelForApplication -> pushAlert event channel unregistered")
        } catch (e: Exception) {
            LogFormatter.logError("unregisterEventChannelForApplication -> Error during cleanup: ", e.message, TAG)
        }
        Log.i(TAG, "unregisterEventChannelForApplication -> All Application EventChannels unregistered successfully")

        // 2. unregisterMethodChannelForApplication - 清理MethodChannel
        Log.i(TAG, "unregisterMethodChannelForApplication -> Starting MethodChannel cleanup")
        // Each handler is detached before its reference is dropped, so the messenger stops routing
        // log, device and notification calls to the old handlers.
        try {
            // 取消注册Log方法通道
            logChannel?.setMethodCallHandler(null)
            logChannel = null
            Log.i(TAG, "unregisterMethodChannelForApplication -> Log method channel unregistered")

            // 取消注册Device方法通道
            deviceChannel?.setMethodCallHandler(null)
            deviceChannel = null
            Log.i(TAG, "unregisterMethodChannelForApplication -> Device method channel unregistered")

            // 取消注册通知方法通道
            notificationChannel?.setMethodCallHandler(null)
            notificationChannel = null
            Log.i(TAG, "unregisterMethodChannelForApplication -> Notification method channel unregistered")
        } catch (e: Exception) {
            LogFormatter.logError("unregisterMethodChannelForApplication -> Error during cleanup: ", e.message, TAG)
        }
        Log.i(TAG, "unregisterMethodChannelForApplication -> All Application MethodChannels unregistered successfully")

        // 3. FlutterEngine资源清理
        val cachedEngine = FlutterEngineCache.getInstance().get(engineId)
        // Engine resources are released only when the ID is cached; for an unknown ID only the
        // channel cleanup above has happened and a warning is logged.
        if (cachedEngine != null) {
            // 3.1 重置Flutter端状态变量（仅preCreateEngine）
            if (engineId == "preCreateEngine") {
                try {
                    val engine = FlutterEngineCache.getInstance().get(engineId)
                    if (engine != null) {
                        Log.i(TAG, "resetFlutterPreCreateState -> Resetting Flutter preCreate state variables for: $engineId")
                        MethodChannel(
                            engine.dartExecutor.binaryMessenger,
                            "video.flareflow.player.pre_create.method_channel"
                        ).invokeMethod("resetPreCreateState", null)
                    }
                } catch (e: Exception) {
                    LogFormatter.logError("resetFlutterPreCreateState -> Failed to reset Flutter state: ", e.message, TAG)
                }
            }
            
            // 3.2 取消注册NativeAdFactory
            try {
                // The factory is unregistered under the same CustomTemplateView key used in
                // preCreateFlutterEngine, before the engine it belongs to is destroyed.
                GoogleMobileAdsPlugin.unregisterNativeAdFactory(cachedEngine, "CustomTemplateView")
                Log.i(TAG, "destroyFlutterEngine -> NativeAdFactory unregistered from engine: $engineId")
            } catch (e: Exception) {
                LogFormatter.logError("destroyFlutterEngine -> Failed to unregister NativeAdFactory: ", e.message, TAG)
            }
            
            // 3.3 销毁FlutterEngine
            try {
                // Cache removal sits outside this try, so the ID is freed even if destroy()
                // throws, and a later preCreateFlutterEngine with the same ID builds a new engine
                // instead of skipping.
                cachedEngine.destroy()
                Log.i(TAG, "destroyFlutterEngine -> Flutter engine destroyed successfully: $engineId")
            } catch (e: Exception) {
                LogFormatter.logError("destroyFlutterEngine -> Failed to destroy Flutter engine: ", e.message, TAG)
            }
            
            // 3.4 从FlutterEngineCache中移除
            FlutterEngineCache.getInstance().remove(engineId)
            Log.i(TAG, "destroyFlutterEngine -> Engine removed from cache: $engineId")
        } else {
            Log.w(TAG, "destroyFlutterEngine -> Engine not found in cache: $engineId")
        }
        
        Log.i(TAG, "destroyFlutterEngine -> Flutter engine cleanup completed for: $engineId")
    }

    /**
     * 检查Flutter引擎是否准备就绪
     * @return true表示引擎准备就绪
     */
    fun isFlutterEngineReady(): Boolean {
        // Readiness needs both halves: log and device channels come from preCreateFlutterEngine,
        // the other four from setActivityChannels. Example: after pre-creation but before an
        // activity sets its channels, appChannelsReady is true, activityChannelsReady false, so
        // the result is false; notificationChannel is not part of the check.
        val appChannelsReady = logChannel != null && deviceChannel != null
        val activityChannelsReady = deeplinkChannel != null && backgroundChannel != null &&
                                   systemChannel != null && consentChannel != null
        val isReady = appChannelsReady && activityChannelsReady
        
        Log.d(TAG, "isFlutterEngineReady -> Application channels: $appChannelsReady, Activity channels: $activityChannelsReady, All ready: $isReady")
        return isReady
    }

    /**
     * 预创建Flutter引擎
     * @param context 上下文
     * @param engineId 引擎标识符
     */
    fun preCreateFlutterEngine(context: Context, engineId: String) {
        // An existing cache entry makes this a no-op, so a second call with the same ID keeps the
        // first engine and every channel field set for it.
        if (FlutterEngineCache.getInstance().get(engineId) != null) {
            Log.i(TAG, "preCreateFlutterEngine -> Engine already cached with ID: $engineId, skipping")
            return
        }
        
        Log.i(TAG, "preCreateFlutterEngine -> Starting Flutter engine creation with ID: $engineId")
        
        // 初始化FlutterLoader
        val flutterLoader = FlutterLoader()
        // startInitialization followed by ensureInitializationComplete blocks until Flutter's
        // native library and assets are ready, which findAppBundlePath below needs.
        if (!flutterLoader.initialized()) {
            Log.i(TAG, "initializeFlutterLoader -> Initializing FlutterLoader")
            flutterLoader.startInitialization(context)
            flutterLoader.ensureInitializationComplete(context, null)
            Log.i(TAG, "initializeFlutterLoader -> FlutterLoader initialization completed")
        } else {
            Log.i(TAG, "initializeFlutterLoader -> FlutterLoader already initialized")
        }
        
        // 创建DartEntrypoint
        val entrypoint = DartExecutor.DartEntrypoint(
            flutterLoader.findAppBundlePath(), 
            "package:playlet/main.dart", 
            "preCreateAndroidOnly"
        )
        
        // 创建FlutterEngineGroup
        val flutterEngineGroup = FlutterEngineGroup(context)
        // The group is cached under the fixed key preCreateGroup, so each pre-creation replaces
        // the previous group entry whatever engineId is.
        FlutterEngineGroupCache.getInstance().put("preCreateGroup", flutterEngineGroup)
        
        // 创建FlutterEngine
        Log.i(TAG, "createFlutterEngine -> Creating Flutter engine with preCreateAndroidOnly entrypoint")
        // The engine starts running Dart at preCreateAndroidOnly in main.dart here, before any
        // plugin or channel below is registered on it.
        val flutterEngine = flutterEngineGroup.createAndRunEngine(context, entrypoint)
        
        // 配置引擎插件和通道
        // 添加GoogleMobileAdsPlugin
        flutterEngine.plugins.add(GoogleMobileAdsPlugin())
        Log.i(TAG, "configureEnginePlugins -> GoogleMobileAdsPlugin added")
        
        // 注册NativeAdViewFactory
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The factory is keyed CustomTemplateView, the key destroyFlutterEngine unregisters, and
        // inflates its views with the inflater taken from the passed context.
        GoogleMobileAdsPlugin.registerNativeAdFactory(
            flutterEngine,
            "CustomTemplateView",
            NativeAdViewFactory().apply { this.inflater = layoutInflater }
        )
        Log.i(TAG, "configureEnginePlugins -> NativeAdFactory registered")
        
        // 注册EventChannel
        Log.i(TAG, "registerEventChannelForApplication -> Starting EventChannel registration")

        // 1. 初始化主线程Handler
        mainHandler = Handler(context.mainLooper)

        // 2. 使用回调方式重新初始化PushManager
        pushManager = PushManager(context, object : PushManager.PushEventCallback {
            // Posting to the main looper moves the EventSink call onto the main thread, where
            // Flutter expects channel traffic; callTime is sent as a string in the map.
            override fun onPushEvent(alert: String, desc: String, callTime: Long) {
                // 使用Handler在主线程中发送事件
                mainHandler?.post {
                    val eventData = mapOf(
                        "alert" to alert,
                        "desc" to desc,
                        "callTime" to callTime.toString()
                    )
                    pushEventSink?.success(eventData)
                }
            }
        })

        // 3. 创建EventChannel并设置StreamHandler
        val binaryMessenger = flutterEngine.dartExecutor.binaryMessenger
        pushAlertChannel = EventChannel(binaryMessenger, "com.flareflow.android/pushAlert")
        pushAlertChannel?.setStreamHandler(object : EventChannel.StreamHandler {
            // Dart's listen hands over the sink used by the push callbacks, and cancel clears it,
            // so events outside a listen are dropped.
            override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                pushEventSink = events
            }

            override fun onCancel(arguments: Any?) {
                pushEventSink = null
            }
        })
        
        Log.i(TAG, "registerEventChannelForApplication -> PushAlert event channel registered")
        Log.i(TAG, "registerEventChannelForApplication -> All Application EventChannels registered successfully")

        
        // 注册MethodChannel
        Log.i(TAG, "registerMethodChannelForApplication -> Starting MethodChannel registration")
        // 初始化logChannel
        logChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.flareflow.android/log")
        logChannel?.setMethodCallHandler(LogMethodHandler(1))
        Log.i(TAG, "registerMethodChannelForApplication -> Log method channel registered")
        
        // 初始化deviceChannel
        deviceChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.flareflow.android/device")
        deviceChannel?.setMethodCallHandler(com.bytedance.ve.vodflutter.vod_player_flutter.PluginMethodHandler(context, 2))
        Log.i(TAG, "registerMethodChannelForApplication -> Device method channel registered")
        
        //推送通知事件通道初始化
        // This local Handler shadows the mainHandler field, so clearing the field in
        // destroyFlutterEngine does not affect it.
        val mainHandler = Handler(context.mainLooper)

        // 1. 创建推送管理器
        val pushManager = PushManager(context, object : PushManager.PushEventCallback {
            override fun onPushEvent(alert: String, desc: String, callTime: Long) {
                // 在主线程中向Flutter发送事件
                mainHandler.post {
                    val eventData = mapOf(
                        "alert" to alert,
                        "desc" to desc,
                        "callTime" to callTime.toString()
                    )
                    // Events that arrive while no sink is set are dropped.
                    pushEventSink?.success(eventData)
                }
            }
        })
        // 2. 创建EventChannel并设置StreamHandler
        pushAlertChannel = EventChannel(flutterEngine.dartExecutor.binaryMessenger, "com.flareflow.android/pushAlert")
        // A handler set through a new EventChannel with the same name replaces the one registered
        // earlier on this messenger, so PushAlertStreamHandler, which receives this manager, is
        // the handler Dart's stream reaches.
        pushAlertChannel?.setStreamHandler(PushAlertStreamHandler(this))

        // 创建自定义通知辅助类
        val customNotificationHelper = CustomNotificationHelper(context)
        
        // 初始化notificationChannel，并复用pushManager
        notificationChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.flareflow.android/notification")
        // The handler receives the pushManager created above, kept in the field that
        // destroyFlutterEngine unregisters.
        this.pushManager = pushManager
        notificationChannel?.setMethodCallHandler(NotificationMethodHandler(customNotificationHelper, context, pushManager))
        Log.i(TAG, "registerMethodChannelForApplication -> Device method channel registered")

        // The engine is cached only after every plugin and channel is set up, so the check at the
        // top skips only a configured engine; if anything above throws, nothing is cached and the
        // next call starts over with a new group and engine.
        Log.i(TAG, "registerMethodChannelForApplication -> All Application MethodChannels registered successfully")
        
        // 将引擎存入缓存
        FlutterEngineCache.getInstance().put(engineId, flutterEngine)
        Log.i(TAG, "preCreateFlutterEngine -> Engine cached with ID: $engineId")
    }

    /**
     * 发送deeplink数据到Flutter
     * @param deeplinkData deeplink参数数据
     * @param onSuccess 发送成功回调
     * @param onError 发送失败回调
     */
    fun sendDeeplinkData(deeplinkData: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        // Rejects early through onError when any of the six channels checked by
        // isFlutterEngineReady is missing; otherwise DeeplinkSendResult relays Dart's reply to
        // onSuccess or onError, and the catch turns a synchronous exception into an onError
        // message.
        if (!isFlutterEngineReady()) {
            Log.w(TAG, "sendDeeplinkDataToFlutter -> Flutter engine not ready")
            onError("Flutter engine not ready")
            return
        }

        try {
            Log.d(TAG, "sendDeeplinkDataToFlutter -> Sending deeplink data to Flutter")
            deeplinkChannel?.invokeMethod(
                "setDeeplinkData",
                deeplinkData,
                DeeplinkSendResult(onSuccess, onError)
            )
        } catch (e: Exception) {
            val errorMessage = LogFormatter.formatError("发送deeplink_data到Flutter时出错: ", e.message)
            Log.e(TAG, "sendDeeplinkDataToFlutter -> $errorMessage")
            onError(errorMessage)
        }
    }

    /**
     * 发送shortId到Flutter
     * @param shortId 短视频ID
     * @param onSuccess 发送成功回调
     * @param onError 发送失败回调
     */
    fun sendShortId(shortId: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        // Same gate as sendDeeplinkData: before setActivityChannels runs, onError receives
        // "Flutter engine not ready" and nothing is sent.
        if (!isFlutterEngineReady()) {
            Log.w(TAG, "sendShortIdToFlutter -> Flutter engine not ready")
            onError("Flutter engine not ready")
            return
        }

        try {
            Log.d(TAG, "sendShortIdToFlutter -> Sending shortId to Flutter: $shortId")
            // The short ID also goes over deeplinkChannel, as method setDeepLinkShortPlayId;
            // backgroundChannel only takes part in the readiness check.
            deeplinkChannel?.invokeMethod(
                "setDeepLinkShortPlayId",
                shortId,
                ShortIdSendResult(onSuccess, onError)
            )
        } catch (e: Exception) {
            val errorMessage = LogFormatter.formatError("发送shortId到Flutter时出错: ", e.message)
            Log.e(TAG, "sendShortIdToFlutter -> $errorMessage")
            onError(errorMessage)
        }
    }

    /**
     * 设置Activity方法通道
     * 在Activity创建引擎通道时调用
     */
    fun setActivityChannels(channels: ActivityChannels) {
        // All four references are overwritten with whatever the ActivityChannels object holds; if
        // any of them is null, isFlutterEngineReady returns false.
        deeplinkChannel = channels.deeplinkMethodChannel
        backgroundChannel = channels.backgroundMethodChannel
        systemChannel = channels.systemMethodChannel
        consentChannel = channels.consentIABTCFMethodChannel
    }

    /**
     * 清理Activity方法通道
     * 在Activity销毁时调用，清理相关资源和引用
     */
    fun unregisterActivityMethodChannels() {
        Log.i(TAG, "unregisterMethodChannelForActivity -> Starting Activity MethodChannel cleanup")
        // After this, isFlutterEngineReady returns false until setActivityChannels runs again,
        // while the application channels from preCreateFlutterEngine stay registered.
        try {
            // 取消注册Activity方法通道
            deeplinkChannel?.setMethodCallHandler(null)
            deeplinkChannel = null

            backgroundChannel?.setMethodCallHandler(null)
            backgroundChannel = null

            systemChannel?.setMethodCallHandler(null)
            systemChannel = null

            consentChannel?.setMethodCallHandler(null)
            consentChannel = null

            Log.i(TAG, "unregisterMethodChannelForActivity -> All Activity MethodChannels unregistered successfully")
        } catch (e: Exception) {
            LogFormatter.logError("unregisterMethodChannelForActivity -> Error during cleanup: ", e.message, TAG)
        }
    }
}
