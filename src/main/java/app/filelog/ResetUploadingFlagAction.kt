package app.filelog

object ResetUploadingFlagAction : (Throwable?) -> Unit {
    /**
     * Runs when the upload task ends; the cause is ignored, only the shared uploading flag is cleared.
     */
    override fun invoke(error: Throwable?) {
       LogHelper.uploading = false
    }
}
