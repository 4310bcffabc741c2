/*
 * Wraps raw posterframe bytes so that two instances compare equal and hash alike when their byte
 * contents match, not only when they share the same array, which lets them work as map keys or set
 * members; toString prints every byte.
 */
package app.video.model

class PosterframeFileData constructor(val data: ByteArray) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PosterframeFileData

        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        return data.contentHashCode()
    }

    override fun toString(): String {
        return "PosterframeFileData(data=${data.contentToString()})"
    }
}
