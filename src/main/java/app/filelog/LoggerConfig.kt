/*
 * Settings for FileLogger: a directory path plus size, interval and capacity defaults.
 */
package app.filelog

data class LoggerConfig(
    // 日志文件目录
    val logDirPath: String,
    val fileMaxSize: Long = 5242880,
    val flushInterval: Long = 10000,
    val bufferCapacity: Int = 512
)
