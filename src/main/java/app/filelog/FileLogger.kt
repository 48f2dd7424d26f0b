/*
 * Writes log lines to a timestamped file. Construction first creates the directory and file and
 * opens an appending writer, then submits a consumer task to a single-thread executor. Lines
 * arrive through the queue. A failure in either setup step is only logged, so the logger can exist
 * with a null writer.
 */
package app.filelog

import android.util.Log
import app.task.ContextTask
import app.timesync.TaskRunnable
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.BlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

class FileLogger(val config: LoggerConfig) {
    // 待写入的日志队列
    val queue: BlockingQueue<String> by lazy(ContextTask(this, 7) as () -> BlockingQueue<String>)

    // 状态标记
    val running = AtomicBoolean(true)
    // 线程池：单线程消费队列
    val executor by lazy(ExecutorFactory)
    // 时间格式化（细化到毫秒）
    val timeFormat by lazy(DateFormatFactory)

    // 当前日志文件与写入流
    var currentLogFile: File? = null
    var writer: BufferedWriter? = null
    var lastFlushTime: Long = 0
    // 释放标记
    var released = false


    /**
     * The file and writer are set up before the consumer task is submitted, so the consumer only
     * starts after initLogFile has returned or thrown.
     */
    init {
        try {
            initLogFile()
        } catch (e: Exception) {
            Log.d("FileLogger", "initLogFile failed, errMsg:${e.message}")
        }
        try {
            executor.execute(TaskRunnable(this, 12))
        } catch (e: Exception) {
            Log.d("FileLogger", "startConsumer failed, errMsg:${e.message}")
        }

    }

    /**
     * 初始化日志文件
     */
    @Throws(IOException::class)
    fun initLogFile() {
        val logDir = File(config.logDirPath)

        // If the directory cannot be created, the method returns without making a file, and
        // currentLogFile and writer stay null.
        if (!logDir.exists()) {
            val result = logDir.mkdirs()
            if (!result) {
                Log.d("FileLogger", "create logDir failed, path:${config.logDirPath}")
                return
            }
        }
        // The name is the creation time to the second. A logger started within the same second
        // reuses the existing file, and append mode keeps its earlier contents.
        val timeSuffix = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val logFile = File(logDir, "${timeSuffix}.log")
        if (!logFile.exists()) logFile.createNewFile()
        Log.d("FileLogger", "create logFile, path:${logFile.absolutePath}")
        currentLogFile = logFile
        // Opened with append set to true, so existing lines are never truncated.
        writer = BufferedWriter(FileWriter(logFile, true))
    }
}
