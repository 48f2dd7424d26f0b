package app.filelog

object ResetUploadingFlagAction : (String) -> Unit {
    /**
     * The task id is ignored; only the shared uploading flag is cleared.
     */
    override fun invoke(taskId: String) {
       LogHelper.uploading = false
    }
}
