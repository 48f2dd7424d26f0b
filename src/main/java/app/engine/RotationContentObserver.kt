/*
 * Pushes the system auto-rotate setting to a Flutter event stream as a Boolean. Nothing is sent
 * until its owner registers this observer, and onChange runs on the thread of the given handler.
 */
package app.engine

import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings
import io.flutter.plugin.common.EventChannel
import tv.flareflow.drama.MainActivity

/**
 * Sends the system auto-rotate setting to the rotation stream each time it changes.
 */
class RotationContentObserver(
    private val eventSink: EventChannel.EventSink,
    private val mainActivity: MainActivity,
    handler: Handler
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        // The setting is read fresh and selfChange is ignored. A missing setting falls back to 0,
        // which is sent as false.
        val isAutoRotateOn = Settings.System.getInt(
            mainActivity.contentResolver,
            Settings.System.ACCELEROMETER_ROTATION,
            0
        ) == 1
        eventSink.success(isAutoRotateOn)
    }
}
