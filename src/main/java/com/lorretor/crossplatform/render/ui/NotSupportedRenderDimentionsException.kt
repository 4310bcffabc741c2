/*
 * A runtime exception for an unsupported width, height and depth. Its message encodes the three
 * numbers, so parse can rebuild the exception from that message.
 */
package com.lorretor.crossplatform.render.ui

internal class NotSupportedRenderDimentionsException(val width: Int, val height: Int, val depth: Int) :
        RuntimeException("$STRING_PART$width$DIVIDER$height$DIVIDER$depth$END_KEY") {

    companion object {

        // Reads the dimensions back out of a message built by this exception.
        fun String.parse(): NotSupportedRenderDimentionsException? {
            val messagePartless = substringAfter(STRING_PART, "")
            if (messagePartless.isEmpty()) return null

            val keyLess = messagePartless.substringBefore(END_KEY, "")
            if (keyLess.isEmpty()) return null

            val values = keyLess.split(DIVIDER)

            // Example: "NotSupportedRenderDimentionsException4:5:6END" reduces to "4:5:6", which
            // splits into three parts and yields 4, 5 and 6. A missing prefix or END returns null
            // earlier.
            if (values.size != RENDER_EDGES_SIZE) return null

            return try {
                NotSupportedRenderDimentionsException(
                    values[0].toInt(),
                    values[1].toInt(),
                    values[2].toInt()
                )
            } catch (e: NumberFormatException) {
                // If any part is not a valid Int, the whole parse returns null.
                null
            }
        }

        private const val RENDER_EDGES_SIZE = 3
        private const val STRING_PART = "NotSupportedRenderDimentionsException"
        private const val END_KEY = "END"
        private const val DIVIDER = ":"
    }
}
