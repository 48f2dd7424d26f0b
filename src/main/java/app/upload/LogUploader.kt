package app.upload

import android.content.Context
import app.filelog.LogHelper
import app.filelog.UploadStatusListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import dev.deeplink.sdk.config.AttrConfig
import java.io.File

/** Uploads the newest first-open log under "<accountId>/<file name>" and reports each status to UploadStatusListener. */
class LogUploader {
    fun upload(accountId: String) {
        // The directory comes from AttrConfig.context, so that context must be set before upload
        // is called.
        val dir = File(AttrConfig.context.getDir("dlink", Context.MODE_PRIVATE), "log")
        // listFiles returns null for a missing directory, and maxByOrNull returns null for an
        // empty one, so both cases reach the early return.
        val logFile = dir.listFiles()?.maxByOrNull { it.lastModified() }
        if (logFile == null) {
            // No transfer starts here, so no listener will ever fire, and the flag is reset
            // directly.
            LogHelper.uploading = false
            return
        }
        val listener = UploadStatusListener(logFile, dir.absolutePath)
        TransferUtility(File(AttrConfig.context.cacheDir, "aws-s3")).upload("$accountId/${logFile.name}", logFile, object : TransferListener {
            override fun onStateChanged(id: Int, state: TransferState) {
                // Only the three terminal states get their own status; any other state (waiting,
                // paused, resumed and so on) is reported as IN_PROGRESS.
                val status = when (state) {
                    TransferState.COMPLETED -> UploadStatus.COMPLETED
                    TransferState.FAILED -> UploadStatus.ERROR
                    TransferState.CANCELED -> UploadStatus.CANCELED
                    else -> UploadStatus.IN_PROGRESS
                }
                listener.onStatusChanged(id.toString(), status, state.name)
            }

            override fun onError(id: Int, ex: Exception) {
                // Errors are only logged here; the status reaches the listener through
                // onStateChanged.
                LogHelper.log("Upload", "taskId:$id error:${ex.message}")
            }
        })
    }
}
