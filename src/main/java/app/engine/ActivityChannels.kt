package app.engine

import io.flutter.plugin.common.MethodChannel

/**
 * Groups the MethodChannels used for communication with Flutter.
 */
data class ActivityChannels(
    val deeplinkMethodChannel: MethodChannel,
    val backgroundMethodChannel: MethodChannel,
    val systemMethodChannel: MethodChannel,
    val consentIABTCFMethodChannel: MethodChannel
)
