/*
 * Handles status changes for a log upload, and logs every change itself. Completion clears the
 * shared uploading flag. It also records in the key-value cache that no upload is pending and one
 * has finished, then schedules deletion of both the log file and the file at path.
 */
package app.filelog

import app.cache.KVCache
import app.flow.TaskScheduler
import cache.AttrUtil
import app.upload.UploadStatus
import java.io.File

internal class UploadStatusListener(
    val logFile: File,
    val path: String,
) {
    fun onStatusChanged(taskId: String, status: UploadStatus, message: String) {
        LogHelper.log("Upload", "taskId:$taskId onStatusChanged status:$status message:$message")
        if (status == UploadStatus.COMPLETED) {
            LogHelper.uploading = false
            KVCache.instance.putBoolean("attr_timeout_log_need_upload", false)
            KVCache.instance.putBoolean("attr_timeout_log_uploaded", true)
            TaskScheduler.launch("deleteFile", {
                AttrUtil.delete(logFile)
                AttrUtil.delete(File(path))
            })
        } else if (status == UploadStatus.ERROR || status == UploadStatus.CANCELED) {
            LogHelper.uploading = false
            if (message.contains("Failed to get credentials from Cognito Identity")) {
                KVCache.instance.putBoolean("attr_timeout_log_need_upload", false)
                KVCache.instance.putBoolean("attr_timeout_log_uploaded", true)
                TaskScheduler.launch("deleteFile", {
                    AttrUtil.delete(logFile)
                    AttrUtil.delete(File(path))
                })
            }
        }
    }
}
