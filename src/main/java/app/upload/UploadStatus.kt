/*
 * The four upload outcomes LogUploader reports, mapped from transfer states.
 */
package app.upload

enum class UploadStatus { IN_PROGRESS, COMPLETED, ERROR, CANCELED }
