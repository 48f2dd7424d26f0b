package app.ads

/** The keys of the saved Conversions API gateway settings. */
enum class CloudBridgeKey(val rawValue: String) {
    DATASETID("datasetId"),
    URL("url"),
    ACCESSKEY("accessKey")
}
