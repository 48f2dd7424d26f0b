/*
 * Routes method calls from Flutter to MainActivity, with one handler instance per channel. The
 * handlerType fixed at construction picks the single method name served, and any other name gets
 * notImplemented. Types 1, 2 and other values catch exceptions, log a warning and then send no
 * reply on result.
 */
package app.engine

import android.provider.Settings
import android.util.Log
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import tv.flareflow.drama.MainActivity
import unnamed.LogFormatter

/**
 * MethodChannel回调处理器
 * @param mainActivity MainActivity实例
 * @param handlerType 处理器类型（0: Flutter通道就绪, 1: 返回键方法, 2: 系统设置方法, 其他: 同意字符串方法）
 */
class MainChannelHandler(
    private val mainActivity: MainActivity,
    private val handlerType: Int
) : MethodChannel.MethodCallHandler {
    
    companion object {
        private const val TAG = "MainActivity"
    }
    
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Any value other than 0, 1 and 2, for example 3 or -1, reaches the consent handler.
        when (handlerType) {
            0 -> handleFlutterChannelReady(call, result)
            1 -> handleBackPressedChannel(call, result)
            2 -> handleSystemSettingsChannel(call, result)
            else -> handleConsentChannel(call, result)
        }
    }
    
    /**
     * 处理Flutter通道就绪回调
     */
    private fun handleFlutterChannelReady(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "flutterChannelReady") {
            Log.d(TAG, "收到Flutter通道就绪通知")
            // The ready flag is set and the reply sent before the pending deeplink is processed,
            // so that processing sees the channel as ready; it is given the activity's current
            // intent.
            mainActivity.setFlutterChannelReady(true)
            result.success(true)
            
            // Flutter通道就绪后，处理待处理的深度链接
            mainActivity.processPendingDeeplink(mainActivity.intent)
        } else {
            result.notImplemented()
        }
    }
    
    /**
     * 处理返回键方法调用
     */
    private fun handleBackPressedChannel(call: MethodCall, result: MethodChannel.Result) {
        try {
            if (call.method == "moveToBackground") {
                // 将整个任务退到后台，等效于按Home键但不触发系统页面
                mainActivity.moveTaskToBack(true)
                result.success(true)
            } else {
                result.notImplemented()
            }
        } catch (e: Exception) {
            LogFormatter.logWarning("返回键方法通道: ", e.message, TAG)
        }
    }
    
    /**
     * 处理系统设置方法调用
     */
    private fun handleSystemSettingsChannel(call: MethodCall, result: MethodChannel.Result) {
        try {
            if (call.method == "getRotationStatus") {
                // 获取系统自动旋转状态
                val isAutoRotateOn = Settings.System.getInt(
                    mainActivity.contentResolver,
                    Settings.System.ACCELEROMETER_ROTATION,
                    0 // 默认为0（关闭）
                ) == 1
                
                result.success(isAutoRotateOn)
            } else {
                result.notImplemented()
            }
        } catch (e: Exception) {
            LogFormatter.logWarning("系统设置方法通道: ", e.message, TAG)
        }
    }
    
    /**
     * 处理同意字符串方法调用
     */
    private fun handleConsentChannel(call: MethodCall, result: MethodChannel.Result) {
        try {
            if (call.method == "getConsentIABTCFString") {
                // 获取IAB TCF同意字符串
                val consentString = mainActivity.getConsentIABTCFString()
                // Whatever getConsentIABTCFString returns is passed to Dart unchanged.
                result.success(consentString)
            } else {
                result.notImplemented()
            }
        } catch (e: Exception) {
            LogFormatter.logWarning("系统设置方法通道: ", e.message, TAG)
        }
    }
}
