/*
 * Bridges the system auto-rotate setting to a Flutter event stream. When Dart starts listening, a
 * RotationContentObserver holding the event sink and a main-looper Handler is stored on
 * MainActivity and registered for the ACCELEROMETER_ROTATION setting URI. When Dart cancels, that
 * stored observer is unregistered and cleared. The field on MainActivity is the shared state, so
 * onCancel depends on an earlier onListen.
 */
package app.engine

import android.os.Handler
import android.os.Looper
import android.provider.Settings
import io.flutter.plugin.common.EventChannel
import tv.flareflow.drama.MainActivity

/**
 * 自动旋转设置流处理器
 * 监听系统自动旋转设置的变化并通过事件通道通知Flutter端
 */
class RotationStreamHandler(private val mainActivity: MainActivity) : EventChannel.StreamHandler {
    
    /**
     * 当Flutter端开始监听时调用
     * 
     * @param arguments 从Flutter端传递的参数（当前未使用）
     * @param eventSink 事件接收器，用于向Flutter端发送旋转设置变化事件
     */
    override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink) {
        // 初始化观察者实例
        mainActivity.rotationObserver = RotationContentObserver(
            eventSink,
            mainActivity,
            Handler(Looper.getMainLooper())
        )
        
        // 注册观察者
        mainActivity.contentResolver.registerContentObserver(
            Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
            true, // 监听子URI
            mainActivity.rotationObserver!!
        )
    }
    
    /**
     * 当Flutter端停止监听时调用
     * 用于注销观察者
     * 
     * @param arguments 从Flutter端传递的参数（当前未使用）
     */
    override fun onCancel(arguments: Any?) {
        // 取消注册观察者
        mainActivity.contentResolver.unregisterContentObserver(mainActivity.rotationObserver!!)
        // Clearing the field leaves nothing registered, and the next onListen creates and
        // registers a fresh observer.
        mainActivity.rotationObserver = null
    }
}
