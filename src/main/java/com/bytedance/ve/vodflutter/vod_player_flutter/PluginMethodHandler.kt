/*
 * Routes Flutter method calls by kind: 0 to DownloaderBridge, 1 to TTSDKManagerBridge, and any
 * other kind to a local handler that answers only mcc.
 */
package com.bytedance.ve.vodflutter.vod_player_flutter

import android.content.Context
import android.util.Log

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import app.engine.DeviceUtil

class PluginMethodHandler(
    @JvmField val context: Context,
    @JvmField val kind: Int,
) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, rawResult: MethodChannel.Result) {
        when (kind) {
            0 -> DownloaderBridge.handleMethodCall(context, call, rawResult)
            1 -> TTSDKManagerBridge.handleMethodCall(context, call, rawResult)
            else -> handleDeviceMethodCall(context, call, rawResult)
        }
    }

    private fun handleDeviceMethodCall(context: Context, call: MethodCall, result: MethodChannel.Result) {
        try {
            if (call.method == "mcc") {
                val simOperator = DeviceUtil.fetchSimOperator(context)
                // A null or empty SIM operator falls back to the network operator.
                val operator = if (simOperator.isNullOrEmpty()) {
                    DeviceUtil.fetchNetworkOperator(context)
                } else {
                    simOperator
                }
                val code = operator.toString()
                // The first three characters are kept only when the code is longer than three,
                // e.g. 310260 gives 310; shorter codes give an empty string.
                val mcc = code.takeIf { it.length > 3 }?.substring(0, 3) ?: ""
                Log.i("FlutterEngineManager", "setupDeviceMethodChannel -> MCC: $mcc")
                result.success(mcc)
            } else {
                result.notImplemented()
            }
        } catch (e: Exception) {
            Log.e("FlutterEngineManager", "setupDeviceMethodChannel -> Error: ${e.message}")
            result.error("DEVICE_ERROR", e.message, null)
        }
    }
}
