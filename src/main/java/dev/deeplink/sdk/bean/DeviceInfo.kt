/*
 * Holds device facts as strings that all start empty, so a field that is never set reads as empty,
 * not null.
 */
package dev.deeplink.sdk.bean

/** The device part of a report request. */
class DeviceInfo {
    var carrier: String = ""
    var cpuCores: String = ""
    var externalStorageSize: String = ""
    var freeSpaceInExternalStorageSize: String = ""
    var deviceModelName: String = ""
    var screenWidth: String = ""
    var screenHeight: String = ""
    var screenDensity: String = ""
    var timezoneAbbreviation: String = ""
    var mcc: String = ""
}
