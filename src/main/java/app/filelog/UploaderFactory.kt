package app.filelog

import app.upload.LogUploader

/**
 * Factory for creating LogUploader instances.
 */
internal object UploaderFactory : () -> LogUploader {
    /**
     * Passed to lazy in LogHelper, so one uploader is built on first use.
     */
    override fun invoke(): LogUploader {
        return LogUploader()
    }
}
