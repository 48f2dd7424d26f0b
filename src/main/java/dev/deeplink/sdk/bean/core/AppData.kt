package dev.deeplink.sdk.bean.core

/** The app part of an event. */
class AppData {
    var appVersion: String = ""
    var platform: String = ""
    var locale: String = ""
    var osVersion: String = ""
    var timezone: String = ""
}
