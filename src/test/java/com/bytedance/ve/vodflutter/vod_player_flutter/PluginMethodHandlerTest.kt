/*
 * Drives PluginMethodHandler on the device channel and the plugin's SDK manager channel through
 * DartSide calls on a FlutterEngine. Telephony state is set through Robolectric's shadow
 * TelephonyManager.
 */
package com.bytedance.ve.vodflutter.vod_player_flutter

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.DartSide
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PluginMethodHandlerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val messenger = FlutterEngine(context).apply { plugins.add(VodPlayerFlutterPlugin()) }.dartExecutor.binaryMessenger

    @Test
    fun deviceChannelAnswersTheMobileCountryCode() {
        MethodChannel(messenger, "com.flareflow.android/device").setMethodCallHandler(PluginMethodHandler(context, 2))
        val telephony = shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setSimOperator("310260")
        // When a SIM operator is set, its first three digits are the answer: 310260 gives 310.
        assertEquals("310", DartSide.call(messenger, "com.flareflow.android/device", "mcc", null).result)
        telephony.setSimOperator("")
        telephony.setNetworkOperator("46001")
        // With an empty SIM operator, the network operator is read instead, so 46001 gives 460.
        assertEquals("460", DartSide.call(messenger, "com.flareflow.android/device", "mcc", null).result)
        telephony.setNetworkOperator("460")
        // An operator of only three characters gives an empty string rather than 460.
        assertEquals("", DartSide.call(messenger, "com.flareflow.android/device", "mcc", null).result)
        // The handler has no imei case, so the reply is notImplemented.
        assertEquals(true, DartSide.call(messenger, "com.flareflow.android/device", "imei", null).notImplemented)
    }

    @Test
    fun sdkStartIsRefusedByTheLicenceCheck() {
        val reply = DartSide.call(messenger, VodPlayerFlutterPlugin.SDK_MANAGER_CHANNEL, "startWithConfiguration",
            hashMapOf("appID" to "1", "licenseFilePath" to "assets/l.lic"))
        // The start call with this appID and licence path is refused, and the reply's error code
        // is START_ERROR.
        assertEquals("START_ERROR", reply.errorCode)
    }
}
