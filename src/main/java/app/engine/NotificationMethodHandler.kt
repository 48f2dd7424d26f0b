/*
 * Answers Flutter method calls about alerts, device state and notifications. onMethodCall
 * delegates to handleMethod, which returns false for unknown method names so the caller can reply
 * notImplemented, and any exception becomes a DEVICE_ERROR reply. Alert start and stop go to the
 * PushManager, device queries read system services from the context, and notification requests are
 * routed by type to CustomNotificationHelper.
 */
package app.engine

import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.util.Log
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class NotificationMethodHandler(
    private val notificationHelper: CustomNotificationHelper,
    private val context: Context,
    private val alertController: PushManager
) : MethodChannel.MethodCallHandler {
    override fun onMethodCall(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        try {
            // Handled branches reply inside handleMethod; a false return means no name matched.
            if (!handleMethod(call, result)) {
                result.notImplemented()
            }
        } catch (e: Exception) {
            Log.e("FlutterEngineManager", "setupNotificationMethodChannel -> Error: ${e.message}")
            result.error("DEVICE_ERROR", e.message, null)
        }
    }


    /**
     * Returns true when the method name is known and a reply was sent, and false otherwise.
     */
    private fun handleMethod(call: MethodCall, result: MethodChannel.Result): Boolean {
        when (call.method) {
            "startAlert" -> {
                // startAlert and stopAlert only register or unregister the PushManager receiver
                // and then reply with null.
                alertController.registerReceiver()
                result.success(null)
            }

            "stopAlert" -> {
                alertController.unregisterReceiver()
                result.success(null)
            }

            "isKeyguardLocked" -> {
                // Falls back to false when the keyguard service is unavailable.
                val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
                result.success(keyguardManager?.isKeyguardLocked ?: false)
            }

            "canUseFullScreen" -> {
                // The full-screen intent check exists only from API 34; earlier versions report
                // true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    result.success(notificationManager.canUseFullScreenIntent())
                } else {
                    result.success(true)
                }
            }

            "isInteractive" -> {
                // A missing power manager is reported as not interactive.
                val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
                result.success(powerManager?.isInteractive ?: false)
            }

            "notification" -> {
                // Every argument defaults to an empty string when absent, so the helper never
                // receives null; for example, a call without imagePath passes "".
                val type = call.argument<String>("type") ?: ""
                val title = call.argument<String>("title") ?: ""
                val body = call.argument<String>("body") ?: ""
                val imagePath = call.argument<String>("imagePath") ?: ""
                val payload = call.argument<String>("payload") ?: ""
                val imageRes = call.argument<String>("imageRes") ?: ""
                val canFlod = call.argument<String>("canFlod") ?: ""
                val watchNowLabel = call.argument<String>("watchNowLabel") ?: ""
                val closeLabel = call.argument<String>("closeLabel") ?: ""
                val isSingle = call.argument<String>("isSingle") ?: ""
                Log.e("FlutterEngineManager", "notification")
                // Types other than fsi, permanent and default show nothing, yet the call still
                // replies success below.
                when (type) {
                    "fsi" -> {
                        notificationHelper.showFullScreenNotification(
                            title, body, imagePath, payload, watchNowLabel, closeLabel, isSingle
                        )
                    }

                    "permanent" -> {
                        notificationHelper.showPermanentNotification(
                            title, body, imagePath, payload
                        )
                    }

                    "default" -> {
                        notificationHelper.showFoldableNotification(
                            title, body, imagePath, payload, imageRes, canFlod, watchNowLabel, isSingle
                        )
                    }
                }

                result.success(null)
            }

            else -> return false
        }
        return true
    }
}
