/*
 * Logging entry point shared by the whole process. Each message goes to the pluggable logger when
 * the configured level allows. If a FileLogger is attached and running, a timestamped line is also
 * queued for it. Release detaches the file logger.
 */
package app.filelog

import android.util.Log
import app.logging.DefaultAttrLogger
import dev.deeplink.sdk.config.AttrConfig
import dev.deeplink.sdk.log.IAttrLogger
import java.util.Date

object LogHelper {
    var logger: IAttrLogger = DefaultAttrLogger()
    val uploader by lazy(UploaderFactory)
    var fileLogger : FileLogger? =  null
    var uploading = false

    fun log(tag: String, msg: String) {
        // Messages are sent at fixed level 1, so they are forwarded only when the configured
        // logLevel is 1 or lower.
        if (1 >= AttrConfig.logConfig.logLevel) {
            logger.onLog(1, tag, msg)
        }
        fileLogger?.let {//本地写文件
            val taggedMsg = "[$tag] $msg"
            if (it.running.get()) {
                try {
                    // The logger's one formatter is not thread-safe, so callers take turns.
                    val logLine = "[${synchronized(it.timeFormat) { it.timeFormat.format(Date()) }}]: $taggedMsg"
                    val offerResult = it.queue.offer(logLine)
                    // When the bounded queue is full, the oldest line is dropped so the newest one
                    // is kept. The retry's result is not checked.
                    if (!offerResult) {
                        // 队列满：丢弃最旧的一条日志
                        it.queue.poll()
                        // 再次尝试入队新日志
                        it.queue.offer(logLine)
                    }
                } catch (ignore: Exception) {}
            }
        }
    }

    fun release() {
        fileLogger?.let {
            if (it.running.get()) {
                Log.d("FileLogger", "release")
                // This only marks the logger as released and then drops the reference. The running
                // flag is left unchanged here.
                it.released = true
            }
        }
        fileLogger = null
    }
}
