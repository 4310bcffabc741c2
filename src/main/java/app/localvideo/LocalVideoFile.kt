/*
 * Immutable video record keyed by localId, with nullable remoteId and durationUs, exposed as plain
 * Java fields.
 */
package app.localvideo

data class LocalVideoFile(
    @JvmField val localId: String,

    @JvmField val remoteId: String?,

    @JvmField val width: Int,
    @JvmField val height: Int,

    @JvmField val videoPath: String,

    @JvmField val modifiedDate: String,

    @JvmField val posterframePath: String,
    @JvmField val durationUs: Long?

)
