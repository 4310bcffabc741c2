/*
 * Holds the outcome of resolving a local video for serving: an open stream with its entity tag and
 * byte length, a not-found marker, an error message, or the single unsupported value.
 * LocalVideoRoutes picks the HTTP status from the case it gets.
 */
package app.feature

import java.io.FileInputStream

sealed class LocalVideoResult {
    class StreamResult(
        val eTag: String,
        val length: Long,
        val stream: FileInputStream,
    ) : LocalVideoResult() {
        /**
         * Two stream results are equal only when tag, length and stream all match, with the stream
         * compared by its own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StreamResult) return false
            if (eTag != other.eTag) return false
            if (length != other.length) return false
            if (stream != other.stream) return false
            return true
        }

        override fun hashCode(): Int {
            var result = eTag.hashCode()
            result = 31 * result + length.hashCode()
            result = 31 * result + stream.hashCode()
            return result
        }

        override fun toString(): String {
            return "Stream(eTag=$eTag, length=$length, stream=$stream)"
        }
    }

    /**
     * NotFoundResult and ErrorResult keep identity equality, so two separate instances never
     * compare equal.
     */
    class NotFoundResult : LocalVideoResult()

    class ErrorResult(val message: String) : LocalVideoResult()

    object UnsupportedResult : LocalVideoResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is UnsupportedResult
        }

        override fun hashCode(): Int = -1878289128

        override fun toString(): String = "Unsupported"
    }
}
