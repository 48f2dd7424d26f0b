/*
 * Hosts the Flutter UI on the engine that FlareApplication pre-created. It wires four method
 * channels and a rotation event channel to that engine, registers the channel set with the engine
 * manager, and unregisters it on destroy. Deeplinks that arrive by intent wait in pendingDeeplink
 * until setFlutterChannelReady(true) has been called and processPendingDeeplink runs again. The
 * waiting link is cleared only by the send's first callback.
 */
package tv.flareflow.drama

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.util.Log
import app.engine.ActivityChannels
import app.engine.FlutterEngineManager
import app.engine.MainChannelHandler
import app.engine.RotationContentObserver
import app.engine.RotationStreamHandler
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterActivity() {

    var rotationObserver: RotationContentObserver? = null

    /**
     * This stays false until setFlutterChannelReady is called from outside. While it is false,
     * deeplinks are stored but not sent.
     */
    private var flutterChannelReady = false

    private var pendingDeeplink: String? = null

    /**
     * A null result here, when no engine was pre-created under the id, makes FlutterActivity
     * create an engine of its own.
     */
    override fun provideFlutterEngine(context: Context): FlutterEngine? =
        FlutterEngineManager.getPreCreatedEngine(FlareApplication.PRE_CREATE_ENGINE_ID)

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        val channels = ActivityChannels(
            MethodChannel(messenger, "com.flareflow.android/deeplink"),
            MethodChannel(messenger, "com.flareflow.android/background"),
            MethodChannel(messenger, "com.flareflow.android/system"),
            MethodChannel(messenger, "com.flareflow.android/consent")
        )
        // The second argument tells the handlers apart: 0 serves deeplink, 1 background, 2 system
        // and 3 consent.
        channels.deeplinkMethodChannel.setMethodCallHandler(MainChannelHandler(this, 0))
        channels.backgroundMethodChannel.setMethodCallHandler(MainChannelHandler(this, 1))
        channels.systemMethodChannel.setMethodCallHandler(MainChannelHandler(this, 2))
        channels.consentIABTCFMethodChannel.setMethodCallHandler(MainChannelHandler(this, 3))
        EventChannel(messenger, "com.flareflow.android/rotation").setStreamHandler(RotationStreamHandler(this))
        FlutterEngineManager.getInstance().setActivityChannels(channels)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent makes later getIntent calls return this newest intent rather than
        // the launch one.
        setIntent(intent)
        processPendingDeeplink(intent)
    }

    override fun onDestroy() {
        // This undoes setActivityChannels, whose handlers were built with this activity.
        FlutterEngineManager.getInstance().unregisterActivityMethodChannels()
        super.onDestroy()
    }

    fun setFlutterChannelReady(ready: Boolean) {
        flutterChannelReady = ready
    }

    /** Sends the intent's deeplink to Dart once the channel is ready; until then it is kept. */
    fun processPendingDeeplink(intent: Intent?) {
        // A new intent's data replaces any stored link. An intent without data keeps the stored
        // one, so calling with null retries the last link.
        intent?.dataString?.let { pendingDeeplink = it }
        val deeplink = pendingDeeplink ?: return
        // For example, a link that arrives before the channel is ready is stored and the method
        // returns here. A later call after setFlutterChannelReady(true) sends that link.
        if (!flutterChannelReady) return
        // Only the first callback clears the link. If the second callback runs, the link is logged
        // and stays stored for the next call.
        FlutterEngineManager.getInstance().sendDeeplinkData(
            deeplink,
            { pendingDeeplink = null },
            { Log.w(TAG, "processPendingDeeplink -> $it") }
        )
    }

    /** The IAB TCF consent string that the consent SDK keeps in the default preferences. */
    fun getConsentIABTCFString(): String? =
        PreferenceManager.getDefaultSharedPreferences(this).getString("IABTCF_TCString", null)

    companion object {
        private const val TAG = "MainActivity"
    }
}
