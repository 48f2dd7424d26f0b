/*
 * Holds app and device identifiers as plain strings; every field starts empty, so an unset one
 * reads as empty, never null.
 */
package dev.deeplink.sdk.bean.core

/** App and device block of CommonRequestInfo (reqExt). */
class RequestExt {
    var appVersion: String = ""
    var buildValue: String = ""
    var clientPlatform: String = ""
    var deviceAdId: String = ""
    var deviceId: String = ""
    var locale: String = ""
    var osVersion: String = ""
    var timezone: String = ""
    var appNamespace: String = ""
    var appsetid: String = ""
}
