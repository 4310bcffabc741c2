package app.localvideo

/**
 * Only remoteId and durationUs may be null, and every other field is always present.
 */
data class LocalVideoFile(
    val localId: String,

    val remoteId: String?,

    val width: Int,
    val height: Int,

    val videoPath: String,

    val modifiedDate: String,

    val posterframePath: String,
    val durationUs: Long?

)
